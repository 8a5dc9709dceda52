package androidx.databinding;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

/**
 * Minimal form of androidx.databinding's ViewDataBinding (data binding's runtime is not served
 * here): a view binding that keeps the lifecycle owner its layout's observers follow.
 */
public abstract class ViewDataBinding implements ViewBinding {
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /**
   * The owner is only stored and returned, and this class starts no observers itself. Passing null
   * clears it.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    lifecycleOwner = owner;
  }
}
