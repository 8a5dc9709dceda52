/*
 * Connects the PageAlbums fragment to a Hilt component. generatedComponent creates a single
 * FragmentComponentManager on demand; the first onAttach call then fetches it for the injection
 * step and sets injectedFragment so that step does not repeat. ensureComponentContext builds the
 * component-aware ContextWrapper once, and getContext and onGetLayoutInflater return it in place
 * of the host context. onAttach(Activity) refuses a second attach to a different activity.
 */
package com.pelnotra.music.app.ui.activity.main.albums;

import albumsinjection.Hilt_PageAlbums_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelnotra.music.app.ui.fragment.BaseFragment;

import dagger.hilt.internal.Preconditions;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * onAttach casts this to PageAlbums, so the concrete fragment must be a PageAlbums; B is forwarded
 * to BaseFragment.
 */
public abstract class Hilt_PageAlbums<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * Volatile so that a thread passing the unlocked null check in generatedComponent sees a
     * finished manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Records whether FragmentGetContextFix is disabled; if it is, getContext still returns the
     * wrapper once the fragment has no host.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    public boolean injectedFragment = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check under componentLock stops two threads from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // No host and the fix enabled: null is returned, the same as an unwrapped fragment.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // Created only on the first call, so the wrapper keeps the first host context for the
            // life of the fragment.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injectedFragment) {
            this.injectedFragment = true;
            Hilt_PageAlbums_GeneratedInjector injector = (Hilt_PageAlbums_GeneratedInjector) generatedComponent();
            PageAlbums page = (PageAlbums) this;
            // Injection is empty; only the null check on the component remains.
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the wrapped context rather than the bare host.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        // componentContext is null on the very first attach, so the check only bites on a later
        // attach to another activity.
        if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameContext = false;
        }
        Preconditions.checkArgument(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injectedFragment) {
            this.injectedFragment = true;
            Hilt_PageAlbums_GeneratedInjector injector = (Hilt_PageAlbums_GeneratedInjector) generatedComponent();
            PageAlbums page = (PageAlbums) this;
            // Injection is empty; only the null check on the component remains.
            injector.getClass();
        }
    }
}
