/*
 * An ImageView that loads an image by URL and cache key through an ImageController and shows it
 * inside one long-lived ImageDrawable, which carries the placeholder, level and tint. loadImage
 * builds an ImageRequest with an ImageRequestState holding the url, key and retry flag, then
 * setController swaps controllers and reattaches the new one if the view is active. Window attach
 * and detach, including temporary detach, drive activate and deactivate, which call the
 * controller's onAttach and onDetach. Load errors come back through the listener methods into
 * onFailure, which may retry. Setting an image directly drops the controller.
 */
package com.tencent.common.imagecache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.common.imagecache.imagepipeline.producer.ImageRequestState;
import com.tencent.common.imagecache.imagepipeline.producer.ImageViewTarget;
import com.tencent.common.imagecache.imagepipeline.request.CacheLevel;
import com.tencent.common.imagecache.imagepipeline.request.CachePolicy;
import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;
import com.tencent.mtt.log.access.Logs;
import com.tencent.common.imagecache.view.controller.ImageController;
import com.tencent.common.imagecache.view.controller.ImageControllerBuilder;
import com.tencent.common.imagecache.view.controller.ImageListener;
import com.tencent.common.imagecache.view.controller.ImageRequestResult;
import com.tencent.common.imagecache.view.controller.ImageRequestSource;
import com.tencent.common.imagecache.view.drawable.ImageDrawable;
import com.tencent.mgame.AttrIdTable;
import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.RoundedCornersDrawable;
import com.tencent.mgame.util.AndroidResources;

public class QBWebImageViewBase extends ImageView implements ImageListener {
    /**
     * Resolved once when the class loads; updatePlaceholder uses the day color whenever no
     * placeholder resource is set.
     */
    static int defaultDayBackground = AndroidResources.getColor2(R.color.qqmarket_webimg_default_day_bkg);
    static int defaultNightBackground = AndroidResources.getColor2(R.color.qqmarket_webimg_default_night_bkg);
    /**
     * True while the current controller has been attached; activate and deactivate act only on a
     * change, so onAttach and onDetach are never called twice in a row.
     */
    boolean active;
    boolean autoLoad;
    /**
     * When true, requestLayout calls are dropped.
     */
    private boolean layoutBlocked;
    boolean borderEnabled;
    protected String cacheKey;
    private CachePolicy cachePolicy;
    protected ImageController controller;
    float cornerRadius;
    protected Drawable currentDrawable;
    public ImageViewTarget displayTarget;
    /**
     * Copied into every request that loadImage builds.
     */
    public int flags;
    Uri fallbackUri;
    public ImageDrawable imageDrawable;
    protected ImageListener imageListener;
    String imageUrl;
    String loadState;
    /**
     * Together with retryCount, this limits retries in onFailure; 0 means no retry has happened
     * since the last reset.
     */
    long lastRetryTime;
    /**
     * When set, wrapDrawable uses GradientBackgroundDrawable and ignores roundedCorners.
     */
    boolean circleMode;
    /**
     * Together with useDiskCache, this selects the load path: if both are false, loadImage clears
     * the view, and disk-only caching raises the request's lowest cache level to DISK_CACHE.
     */
    protected boolean memoryCacheEnabled;
    boolean visible;
    private Uri sourceUri;
    /**
     * offsetX and offsetY are handed to GradientBackgroundDrawable as its startColor and endColor.
     */
    int offsetX;
    int offsetY;
    int placeholderColor;
    int placeholderRes;
    private int requestHeight;
    private int requestWidth;
    int retryCount;
    boolean roundedCorners;
    float strokeWidth;
    /**
     * Integer.MAX_VALUE marks "no tint"; applyTint clears the color filter for it.
     */
    int tintColor;
    private boolean animationEnabled;
    private boolean useDiskCache;

    /**
     * The three constructors set the same field defaults before init, so any new default has to be
     * set in each of them.
     */
    public QBWebImageViewBase(Context context) {
        super(context);
        autoLoad = true;
        cachePolicy = CachePolicy.DEFAULT;
        loadState = "UNDEFINED";
        retryCount = 0;
        memoryCacheEnabled = true;
        animationEnabled = true;
        init(false);
    }

    public QBWebImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoLoad = true;
        cachePolicy = CachePolicy.DEFAULT;
        loadState = "UNDEFINED";
        retryCount = 0;
        memoryCacheEnabled = true;
        animationEnabled = true;
        // Attribute index 0 is the rounded-corner flag and index 1 is the corner radius as a
        // layout dimension, defaulting to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.webImageViewAttrs);
        boolean roundedCorners = a.getBoolean(0, false);
        float radius = (float)a.getLayoutDimension(1, 0);
        init(roundedCorners);
        // The radius is applied after init because setCornerRadius stores it only once init has
        // set roundedCorners; a radius of 0 leaves the default.
        if(((double)radius) != 0) {
            setCornerRadius(radius);
        }

        a.recycle();
    }

    public QBWebImageViewBase(Context context, boolean roundedCorners) {
        super(context);
        autoLoad = true;
        cachePolicy = CachePolicy.DEFAULT;
        loadState = "UNDEFINED";
        retryCount = 0;
        memoryCacheEnabled = true;
        animationEnabled = true;
        this.init(roundedCorners);
    }

    /**
     * Passes replace=true, which marks the request state as retryable and leaves the display
     * target off a normal request.
     */
    private void reloadImage(String imageUrl, String cacheKey) {
        loadImage(imageUrl, cacheKey, true);
    }

    /**
     * With a non-null result, subclasses are first told the bitmap for the request's URL through
     * onBitmapChanged; the drawable is then wrapped with the current circle or corner settings.
     */
    public Drawable bitmapToDrawable(ImageRequestResult controller, Bitmap bitmap) {
        if(controller != null) {
            onBitmapChanged(((ImageRequestState)controller.getRequestState()).url, bitmap);
        }

        WebImageDrawable drawable = new WebImageDrawable(this, this.getResources(), bitmap, bitmap);
        return this.wrapDrawable(((Drawable)drawable));
    }

    @Override
    public Drawable createDrawable(Object result, Object image) {
        return this.bitmapToDrawable(((ImageRequestResult)result), ((Bitmap)image));
    }

    protected void resetDrawable() {
        if(imageDrawable != null) {
            this.imageDrawable.reset();
        }
    }

    /**
     * The radius is stored only when rounded corners are on. The placeholder is rebuilt either
     * way, so it picks up the new shape; image drawables pick it up only when they are created
     * after this call.
     */
    public void setCornerRadius(float radius) {
        if(roundedCorners) {
            cornerRadius = radius;
        }

        updatePlaceholder();
    }

    /**
     * The value goes through AndroidResources.getColor2 before use, and 0 means none. It is stored
     * even when it cannot be applied yet.
     */
    public void setPlaceholderColor(int color) {
        if(color != 0 && imageDrawable != null) {
            int resolvedColor = AndroidResources.getColor2(color);
            imageDrawable.setPlaceholderColor(resolvedColor);
        }

        placeholderColor = color;
    }

    /**
     * Whatever the input, currentDrawable holds the wrapped form; it reaches imageDrawable only
     * when both that drawable and the input are non-null.
     */
    public void setPlaceholderDrawable(Drawable drawable) {
        currentDrawable = wrapDrawable(drawable);
        if(imageDrawable != null && drawable != null) {
            imageDrawable.setPlaceholder(currentDrawable);
        }
    }

    /**
     * The order matters. The old controller is detached while still current, it loses the shared
     * drawable, and the new one gets the drawable and listener before being reattached. Passing
     * null just clears the controller. super.setImageDrawable is used because this class's
     * override would call setController(null) again.
     */
    public void setController(ImageController controller) {
        boolean active = this.active;
        if(active) {
            deactivate();
        }

        if(this.controller != null) {
            this.controller.setDrawable(null);
        }

        this.controller = controller;
        if(this.controller != null) {
            this.controller.setDrawable(imageDrawable);
            this.controller.setListener(imageListener);
        }

        if(active) {
            activate();
        }

        super.setImageDrawable(imageDrawable);
    }

    /**
     * Callbacks from a controller whose id differs from the current one are only logged. For a
     * retryable state, up to two reloads run, each more than 2000 ms after the previous. For
     * example, failures at 0 s and 3 s both reload, leaving retryCount at 2. A third failure
     * resets the counters and loads once more with replace=false, whose state is not retryable, so
     * a further failure ends there.
     */
    public void onFailure(ImageController controller, Throwable throwable) {
        this.logImageFailure(((ImageRequestState)controller.getRequestState()).key, throwable);
        if(this.controller != null && TextUtils.equals(controller.getId(), this.controller.getId())) {
            ImageRequestState state = (ImageRequestState)controller.getRequestState();
            long now = System.currentTimeMillis();
            if(state.retry) {
                if(retryCount < 2 && now - lastRetryTime > 2000) {
                    lastRetryTime = now;
                    ++retryCount;
                    Logs.d(this.getClass().getSimpleName(), "startRetry");
                    this.reloadImage(state.url, state.key);
                    return;
                }

                resetRetry();
                loadImage(state.url, state.key, false);
            }
        }
    }

    /**
     * These callbacks do nothing here; subclasses override them, and the Generic listener methods
     * cast and forward to them.
     */
    public void onImageStart(ImageRequestResult controller) {
    }

    public void onImageAnimated(ImageRequestResult result, Animatable animatable) {
    }

    public void onImageIntermediate(ImageRequestResult result, Object intermediate) {
    }

    public void onImageError(ImageRequestResult result, Throwable throwable) {
        this.onFailure((ImageController)result, throwable);
    }

    @Override
    public void onImageStartGeneric(Object result) {
        this.onImageStart(((ImageRequestResult)result));
    }

    @Override
    public void onImageAnimatedGeneric(Object result, Animatable animatable) {
        this.onImageAnimated(((ImageRequestResult)result), animatable);
    }

    /**
     * The error and failure paths cross over (ErrorGeneric to onImageFailed, FailedGeneric to
     * onImageError), but both end in onFailure.
     */
    @Override
    public void onImageErrorGeneric(Object result, Throwable throwable) {
        this.onImageFailed(((ImageRequestResult)result), throwable);
    }

    /**
     * The URL doubles as the cache key.
     */
    public void setImageUrl(String imageUrl) {
        cacheKey = imageUrl;
        setImageUrlAndKey(imageUrl, imageUrl);
    }

    public void onBitmapChanged(String parentKey, Bitmap bitmap) {
    }

    public void setImageUrlAndKey(String imageUrl, String cacheKey) {
        this.imageUrl = imageUrl;
        this.cacheKey = cacheKey;
        // Always loads as a retryable request; retryCount is not reset here.
        reloadImage(imageUrl, cacheKey);
    }

    /**
     * Builds and installs a controller for the image. With both caches off, or when no request can
     * be built from the key and there is no display target, the drawable is reset and the
     * controller removed. When ImageRequest.create returns null but a target exists, a request
     * with the key "magic" aimed at that target is used instead. A non-retry load also sets the
     * display target on the normal request.
     */
    public void loadImage(String imageUrl, String cacheKey, boolean replace) {
        boolean ignore = false;
        ImageRequest request = null;
        if(!memoryCacheEnabled && !useDiskCache) {
            ignore = true;
        }
        else {
            request = ImageRequest.create(cacheKey);
            if(request != null) {
                if(!replace) {
                    request.setTarget(displayTarget);
                }
            }
            else {
                if(displayTarget == null) {
                    ignore = true;
                }
                else {
                    request = ImageRequest.create("magic");
                    request.setTarget(displayTarget);
                }
            }
        }

        if(ignore) {
            this.resetDrawable();
            setController(null);
            return;
        }

        // The state rides along with the controller so onFailure can recover the url and key and
        // know whether to retry.
        ImageRequestState requestState = new ImageRequestState();
        requestState.url = imageUrl;
        requestState.key = cacheKey;
        requestState.retry = replace;
        request.setFlags(flags);
        request.setUrl(imageUrl);
        request.setSourceUri(sourceUri);
        request.setFallbackUri(fallbackUri);
        request.setCachePolicy(cachePolicy);
        request.setHeight(requestHeight);
        request.setWidth(requestWidth);
        if(!memoryCacheEnabled && useDiskCache) {
            request.setLowestCacheLevel(CacheLevel.DISK_CACHE);
        }

        ImageController result;
        // useBasicRequest picks buildBasic; both paths hand the current controller to the builder
        // as the old one.
        if(this.useBasicRequest()) {
            result = ImageControllerBuilder.with(getContext()).setRequest(request).setOldController((ImageRequestSource)getController()).setRequestState(requestState).buildBasic();
        }
        else {
            result = ImageControllerBuilder.with(getContext()).setRequest(request).setOldController((ImageRequestResult)getController()).setRequestState(requestState).build();
        }

        // Caching is turned off on the controller only when both memory and disk caching are off.
        result.setCacheEnabled(memoryCacheEnabled || useDiskCache);
        setController(result);
    }

    public void logImageFailure(String url, Throwable e) {
        Logs.d(this.getClass().getSimpleName(), "onGetImageFailed,url=" + url);
    }

    /**
     * The order matters. setRoundedCorners creates imageDrawable, which the placeholder, reset,
     * tint and color steps all need. The scale type goes through super because this class's
     * setScaleType ignores calls, which fixes it at FIT_XY.
     */
    void init(boolean roundedCorners) {
        imageListener = this;
        setRoundedCorners(roundedCorners);
        updatePlaceholder();
        resetDrawable();
        clearTint();
        setPlaceholderColor(placeholderColor);
        super.setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Circle mode wins over rounded corners; with neither set, the drawable is returned unchanged.
     * borderEnabled makes the rounded drawable circular.
     */
    public Drawable wrapDrawable(Drawable drawable) {
        if(circleMode) {
            GradientBackgroundDrawable gbd = new GradientBackgroundDrawable();
            gbd.setDrawable(drawable, false);
            gbd.startOffset = strokeWidth;
            gbd.startColor = offsetX;
            gbd.endColor = offsetY;
            drawable = ((Drawable)gbd);
        }
        else if(roundedCorners) {
            RoundedCornersDrawable d = new RoundedCornersDrawable(drawable);
            if(borderEnabled) {
                d.setCircular(borderEnabled);
            }

            d.setRadius(cornerRadius);
            drawable = ((Drawable)d);
        }

        return drawable;
    }

    public void clearTint() {
        tintColor = Integer.MAX_VALUE;
        applyTint();
    }

    public void setLevel(int level) {
        if(imageDrawable != null) {
            imageDrawable.setDisplayLevel(level);
        }
    }

    public void onImageFailed(ImageRequestResult controller, Throwable throwable) {
        this.onFailure((ImageController)controller, throwable);
    }

    @Override
    public void onImageIntermediateGeneric(Object result, Object intermediate) {
        this.onImageIntermediate(((ImageRequestResult)result), intermediate);
    }

    @Override
    public void onImageFailedGeneric(Object result, Throwable throwable) {
        this.onImageError(((ImageRequestResult)result), throwable);
    }

    /**
     * Each call makes a fresh ImageDrawable, so placeholder and tint set on the previous one are
     * not carried over. The controller, if any, is pointed at the new drawable, but the view
     * itself is not.
     */
    void setRoundedCorners(boolean roundedCorners) {
        imageDrawable = new ImageDrawable();
        this.roundedCorners = roundedCorners;
        if(controller != null) {
            controller.setDrawable(imageDrawable);
        }
    }

    /**
     * The tint is also passed to the drawable itself, including the MAX_VALUE sentinel.
     */
    public void applyTint() {
        if(imageDrawable != null) {
            if(tintColor == Integer.MAX_VALUE) {
                this.imageDrawable.clearColorFilter();
            }
            else {
                this.imageDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }

            imageDrawable.setTintColor(tintColor);
        }
    }

    /**
     * Ignored unless rounded corners are on.
     */
    public void setBorderEnabled(boolean enabled) {
        if(roundedCorners) {
            borderEnabled = enabled;
        }
    }

    public void setPlaceholderRes(int res) {
        placeholderRes = res;
        setPlaceholderDrawable(AndroidResources.getDrawable2(res));
    }

    /**
     * Subclasses return true to build controllers with buildBasic.
     */
    protected boolean useBasicRequest() {
        return false;
    }

    /**
     * With no resource set, the placeholder is a ColorDrawable in the day color; otherwise the
     * resource is reloaded, so the current wrap settings are applied again.
     */
    void updatePlaceholder() {
        if(placeholderRes == 0) {
            ColorDrawable d = new ColorDrawable(defaultDayBackground);
            currentDrawable = d;
            this.setPlaceholderDrawable(((Drawable)d));
        }
        else {
            this.setPlaceholderRes(placeholderRes);
        }
    }

    void resetRetry() {
        retryCount = 0;
        lastRetryTime = 0;
    }

    public ImageController getController() {
        return controller;
    }

    public void markVisible() {
        visible = true;
        updateActiveState();
    }

    public void markInvisible() {
        visible = false;
        updateActiveState();
    }

    /**
     * A visible view is activated and an invisible one deactivated; both are no-ops if the state
     * is unchanged.
     */
    void updateActiveState() {
        if(visible) {
            activate();
            return;
        }

        deactivate();
    }

    protected void activate() {
        if(!active) {
            active = true;
            if(controller != null) {
                controller.onAttach();
            }
        }
    }

    protected void deactivate() {
        if(active) {
            active = false;
            if(controller != null) {
                controller.onDetach();
            }
        }
    }

    /**
     * Window attach and detach, like temporary detach below, map onto visibility and so attach or
     * detach the controller.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.markVisible();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.markInvisible();
    }

    /**
     * A StackOverflowError thrown while ImageView draws is swallowed, so that frame simply ends.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        }
        catch(StackOverflowError stackOverflowError) {
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.markVisible();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.markInvisible();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * While layoutBlocked is set, layout requests, including those from drawable changes, are not
     * passed up.
     */
    @Override
    public void requestLayout() {
        if(!layoutBlocked) {
            super.requestLayout();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Each direct setter first drops the controller, which briefly reinstalls imageDrawable, and
     * then shows the given image through ImageView.
     */
    @Override
    @Deprecated
    public void setImageBitmap(Bitmap bm) {
        this.setController(null);
        super.setImageBitmap(bm);
    }

    @Override
    @Deprecated
    public void setImageDrawable(Drawable drawable) {
        this.setController(null);
        super.setImageDrawable(drawable);
    }

    @Override
    @Deprecated
    public void setImageResource(int resId) {
        this.setController(null);
        super.setImageResource(resId);
    }

    @Override
    @Deprecated
    public void setImageURI(Uri uri) {
        this.setController(null);
        super.setImageURI(uri);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    /**
     * Empty, so the FIT_XY type set in init stays in force.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public String toString() {
        // imageDrawable is non-null after construction, since init creates it.
        return super.toString() + imageDrawable.toString() + imageDrawable.getBounds();
    }
}
