/*
 * Applies alpha, rotation, scale and translation to a view through an attached Animation that has
 * zero length and keeps its transformation. The transform is rebuilt from the stored fields
 * whenever the animation system asks for it. attachTo keeps one instance per view in a weak map.
 * The setters invalidate the area the view covered both before and after a change.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation
{
  /**
   * True below API level 11, the level that added transform properties to View itself.
   */
  public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
  /**
   * Views are held as weak keys, so a view dropped elsewhere also drops its cached animation.
   */
  private static final WeakHashMap animators = new WeakHashMap();
  private final Camera camera = new Camera();
  private float alpha = 1.0F;
  private float translationX;
  private float translationY;
  private float rotationX;
  private float rotationY;
  private float rotationZ;
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  private float pivotX;
  private float pivotY;
  private boolean hasPivot;
  private final RectF bounds = new RectF();
  private final RectF dirtyBounds = new RectF();
  private final Matrix matrix = new Matrix();
  private final WeakReference viewRef;

  private ViewTransformAnimation(View view)
  {
    // With zero duration and fill-after, the animation ends at once and keeps applying its
    // transformation afterwards.
    setDuration(0L);
    setFillAfter(true);
    if (view != null)
      view.setAnimation(this);
    this.viewRef = new WeakReference(view);
  }

  public static ViewTransformAnimation attachTo(View view)
  {
    ViewTransformAnimation animation = (ViewTransformAnimation)animators.get(view);
    // A cached instance is reused only while it is still the view's current animation; otherwise a
    // new one is created and attached.
    if ((animation == null) || (view == null) || (animation != view.getAnimation()))
    {
      animation = new ViewTransformAnimation(view);
      animators.put(view, animation);
    }
    return animation;
  }

  /**
   * Builds the transform about the pivot, or about the view centre when no pivot is set, applying
   * rotation, then scale, then translation.
   */
  private void applyMatrix(Matrix targetMatrix, View view)
  {
    float width = view.getWidth();
    float height = view.getHeight();
    boolean usePivot = this.hasPivot;
    float centerX;
    if (usePivot)
      centerX = this.pivotX;
    else
      centerX = width / 2.0F;
    float centerY;
    if (usePivot)
      centerY = this.pivotY;
    else
      centerY = height / 2.0F;
    float rotateX = this.rotationX;
    float rotateY = this.rotationY;
    float rotateZ = this.rotationZ;
    if ((rotateX != 0.0F) || (rotateY != 0.0F) || (rotateZ != 0.0F))
    {
      Camera localCamera = this.camera;
      localCamera.save();
      localCamera.rotateX(rotateX);
      localCamera.rotateY(rotateY);
      localCamera.rotateZ(-rotateZ);
      localCamera.getMatrix(targetMatrix);
      localCamera.restore();
      // Moving the pivot to the origin and back makes the rotation turn about the pivot.
      targetMatrix.preTranslate(-centerX, -centerY);
      targetMatrix.postTranslate(centerX, centerY);
    }
    float scaleByX = this.scaleX;
    float scaleByY = this.scaleY;
    if ((scaleByX != 1.0F) || (scaleByY != 1.0F))
    {
      targetMatrix.postScale(scaleByX, scaleByY);
      // This shift keeps the pivot fixed while scaling. Example: width 100, pivot 50 and scaleX 2
      // move the pivot to 100, and -(50/100) * (200 - 100) = -50 puts it back at 50.
      targetMatrix.postTranslate(-(centerX / width) * (scaleByX * width - width), -(centerY / height) * (scaleByY * height - height));
    }
    targetMatrix.postTranslate(this.translationX, this.translationY);
  }

  private void computeBounds(RectF rect, View view)
  {
    // Maps the untransformed rectangle through the transform, then offsets it by left and top into
    // parent coordinates.
    rect.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
    Matrix boundsMatrix = this.matrix;
    boundsMatrix.reset();
    applyMatrix(boundsMatrix, view);
    boundsMatrix.mapRect(rect);
    rect.offset(view.getLeft(), view.getTop());
    if (rect.right < rect.left)
    {
      float right = rect.right;
      rect.right = rect.left;
      rect.left = right;
    }
    if (rect.bottom < rect.top)
    {
      float top = rect.top;
      rect.top = rect.bottom;
      rect.bottom = top;
    }
  }

  private void updateBounds()
  {
    View view = (View)this.viewRef.get();
    if (view != null)
      computeBounds(this.bounds, view);
  }

  private void invalidateParent()
  {
    View view = (View)this.viewRef.get();
    if ((view != null) && (view.getParent() != null))
    {
      RectF rect = this.dirtyBounds;
      computeBounds(rect, view);
      // Example: a view of width 100 at left 0 whose translationX goes from 0 to 20 covers 0–100
      // before and 20–120 after, so 0–120 is redrawn. floor and ceil round outward.
      rect.union(this.bounds);
      ((View)view.getParent()).invalidate((int)Math.floor(rect.left), (int)Math.floor(rect.top), (int)Math.ceil(rect.right), (int)Math.ceil(rect.bottom));
    }
  }

  public float getTranslationX()
  {
    return this.translationX;
  }

  public float getTranslationY()
  {
    return this.translationY;
  }

  /**
   * Alpha does not change the covered area, so only the view itself is invalidated.
   */
  public void setAlpha(float value)
  {
    if (this.alpha != value)
    {
      this.alpha = value;
      View view = (View)this.viewRef.get();
      if (view != null)
        view.invalidate();
    }
  }

  public void setRotationZ(float value)
  {
    if (this.rotationZ != value)
    {
      // The old area is recorded before the field changes and the new area after, so both get
      // redrawn; the translation setters follow the same order.
      updateBounds();
      this.rotationZ = value;
      invalidateParent();
    }
  }

  public void setTranslationX(float value)
  {
    if (this.translationX != value)
    {
      updateBounds();
      this.translationX = value;
      invalidateParent();
    }
  }

  public void setTranslationY(float value)
  {
    if (this.translationY != value)
    {
      updateBounds();
      this.translationY = value;
      invalidateParent();
    }
  }

  /**
   * interpolatedTime is ignored; each call applies the current field values, and nothing is
   * applied once the view has been collected.
   */
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    View view = (View)this.viewRef.get();
    if (view != null)
    {
      transformation.setAlpha(this.alpha);
      applyMatrix(transformation.getMatrix(), view);
    }
  }
}
