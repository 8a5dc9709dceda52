/*
 * Runs the network check on the IO dispatcher, off the Main-bound splash scope.
 */
package com.fenvano.ads

import com.fenvano.ads.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkCheckLambda(): Boolean = withContext(Dispatchers.IO) {
    return@withContext NetworkUtils.isNetworkAvailable()
}
