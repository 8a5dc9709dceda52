package app.adapters

import androidx.lifecycle.i0_2
import androidx.room.C_2
import androidx.room.RoomDatabase
import app.database.DatabaseOpener
import app.descriptors.ContextDescriptor
import app.descriptors.Descriptor
import app.descriptors.DescriptorImpl
import app.descriptors.PolymorphicKinds
import app.descriptors.StructureKinds
import app.functions.Action
import app.launch.ActivityLauncher
import app.prefs.AppPreferences
import app.reflect.ModuleEntry
import app.registry.LifecycleHost
import app.registry.LifecycleObserverAdapter
import app.scope.ScopeHolder
import app.serialization.ItemFilter
import app.serialization.UnitSerializerHolder
import app.serializer.SerializerImpl
import app.session.Dependency
import app.text.IndexedLambda
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.search.SearchCallback
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.WebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.services.ads.offerwall.OfferwallEvent
import java.util.UUID
import java.util.concurrent.Callable
import javax.net.ssl.SSLPeerUnverifiedException

// Runs the action selected by kind against target.
class SwitchAction(@JvmField val target: Any?, @JvmField val kind: Int) : Action<Any?>
{
    /**
     * Every branch casts target without checking, so a target whose type does not match kind fails
     * with ClassCastException.
     */
    override fun invoke(): Any?
    {
        when (kind)
        {
            0 ->
                return target
            1 -> {
                val activity = target as MainActivity
                // A missing or non-bottom-sheet fragment under this tag is skipped quietly rather
                // than treated as an error.
                val fragment = activity.supportFragmentManager.findFragmentByTag("MusicReadyDialog")
                if (fragment != null)
                {
                    val bottomSheetDialogFragment = fragment as? BottomSheetDialogFragment
                    if (bottomSheetDialogFragment != null)
                    {
                        bottomSheetDialogFragment.dismiss()
                    }
                }
                return Unit
            }
            2 -> {
                val fragment2 = target as PageSongs
                // Both branches open HiddenSongActivity; the preference only picks which launcher
                // opens it.
                if (AppPreferences.isInterBreakEnabled())
                {
                    ActivityLauncher.start(fragment2.requireActivity(), HiddenSongActivity::class.java)
                } else
                {
                    ActivityNavigator.open(fragment2.requireActivity(), HiddenSongActivity::class.java)
                }
                return Unit
            }
            3 -> {
                val activity2 = target as MusicPlayerStyleActivity
                return activity2
            }
            4 -> {
                val activity3 = target as PermissionActivity
                // The permission request is launched before the dialog is dismissed, and the field
                // is cleared even when no dialog was showing.
                activity3.permissionLauncher.launch(activity3.permissions, null)
                val bottomSheetDialogFragment2 = activity3.permissionDialog
                if (bottomSheetDialogFragment2 != null)
                {
                    bottomSheetDialogFragment2.dismiss()
                }
                activity3.permissionDialog = null
                return Unit
            }
            5 -> {
                val serializerImpl = target as SerializerImpl
                // The descriptor is built with no element descriptors and then wrapped with the
                // serializer's context class.
                val descriptor = com.bumptech.glide.c_2.k("kotlinx.serialization.Polymorphic", PolymorphicKinds.OPEN, arrayOf<Descriptor>(), IndexedLambda(serializerImpl, 7))
                return ContextDescriptor(descriptor, serializerImpl.contextClass)
            }
            6 ->
                return ((target as ArrayList<*>)[0] as ModuleEntry).resolve()
            7 -> {
                val descriptorImpl = target as DescriptorImpl
                return ItemFilter.evaluate(descriptorImpl, descriptorImpl.typeParameters)
            }
            8 -> {
                val unitSerializerHolder = target as UnitSerializerHolder
                return com.bumptech.glide.c_2.k("kotlin.Unit", StructureKinds.OBJECT, arrayOf<Descriptor>(), IndexedLambda(unitSerializerHolder, 9))
            }
            9 -> {
                val databaseOpener = target as DatabaseOpener
                // ":memory:" is the SQLite name for a private in-memory database that is discarded
                // once its connection closes.
                return databaseOpener.open(":memory:")
            }
            10 -> {
                (target as ScopeHolder).javaClass
                val randomUUID = UUID.randomUUID()
                val uuid = randomUUID.toString()
                return uuid
            }
            11 -> {
                val searchCallback = target as SearchCallback
                searchCallback.invoke()
                return Unit
            }
            12 -> {
                (target as Dependency).latch.await()
                return Unit
            }
            13 ->
                try
                {
                    // An SSLPeerUnverifiedException from the wrapped action turns into an empty
                    // list; every other exception still propagates.
                    return (target as Action<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException)
                {
                    return emptyList<Any?>()
                }
            14 ->
                return (target as Array<*>).iterator()
            15 ->
                return (target as Iterable<*>).iterator()
            16 ->
                return androidx.lifecycle.w_2.f(target as i0_2)
            17 -> {
                (target as Runnable).run()
                return Unit
            }
            18 ->
                return (target as Callable<*>).call()
            19 -> {
                val statement = target as C_2
                val sql = statement.b()
                // The SQL text is read from the statement before it is compiled on the database
                // held in its b field.
                return (statement.b as RoomDatabase).compileStatement(sql)
            }
            20 -> {
                val viewArtistActivity = target as ViewArtistActivity
                viewArtistActivity.onBackPressed()
                return Unit
            }
            21 -> {
                val lifecycleHost = target as LifecycleHost
                // The observer is given the same host whose lifecycle it is registered on.
                lifecycleHost.lifecycle.a(LifecycleObserverAdapter(lifecycleHost, 0))
                return Unit
            }
            22 ->
                return AndroidFullscreenWebViewAdPlayer.a(target as AndroidFullscreenWebViewAdPlayer)
            23 ->
                return WebViewAdPlayer.f(target as OfferwallEvent)
            24 ->
                return AndroidAdQualityVersionDataSource.a(target as NoClassDefFoundError)
            25 ->
                return AndroidAdQualityVersionDataSource.b(target as ClassNotFoundException)
            26 ->
                return AndroidAdQualityVersionDataSource.d(target as NoSuchMethodError)
            27 ->
                return AndroidAdQualityVersionDataSource.c(target as AndroidAdQualityVersionDataSource)
            28 ->
                return AndroidGoogleAppIdDataSource.a(target as AndroidGoogleAppIdDataSource)
            else ->
                return UniversalRequestDataStoreProvider.a(target as UniversalRequestDataStoreProvider)
        }
    }
}
