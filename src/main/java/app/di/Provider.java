/*
 * Marker type that adds no members to ViewModelProviderHolder; DoubleCheckProvider wraps its
 * implementations.
 */
package app.di;

import inject.ViewModelProviderHolder;

public interface Provider extends ViewModelProviderHolder {
}
