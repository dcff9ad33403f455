/*
 * Exposes the single commentDescription text view of the fragment_review_comment layout as a typed
 * field. Instances come from the static inflate methods, which build the tree from the layout
 * resource, or from bind, which wraps a tree already inflated from it. The shorter overloads pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FragmentReviewCommentBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview commentDescription;

  protected FragmentReviewCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview commentDescription) {
    // The base class takes the component, the root and the local field count; this class keeps
    // only the one view.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentDescription = commentDescription;
  }

  @NonNull
  public static FragmentReviewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReviewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReviewCommentBinding>inflateInternal(inflater, R.layout.fragment_review_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReviewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReviewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root lacks parent layout parameters until the
    // caller adds it to a container.
    return ViewDataBinding.<FragmentReviewCommentBinding>inflateInternal(inflater, R.layout.fragment_review_comment, null, false, component);
  }

  public static FragmentReviewCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReviewCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_review_comment.
    return (FragmentReviewCommentBinding)bind(component, view, R.layout.fragment_review_comment);
  }
}
