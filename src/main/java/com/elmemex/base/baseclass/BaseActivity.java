/*
 * Base for screens with a fixed onCreate sequence. It prepares a loading dialog, optionally sets
 * full screen, and inflates content either into the shared base layout or straight into the
 * window. It then applies the status bar colour and calls initViews() and onContentReady(), in
 * that order. Subclasses answer the hook methods to choose the layout, theme colour, cancelability
 * and full-screen mode.
 */
package com.elmemex.base.baseclass;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.elmemex.base.R;
import com.elmemex.base.widget.ActionBar;

import unnamed.LoadingDialogHelper;
import unnamed.StatusBarHelper;

public abstract class BaseActivity extends AppCompatActivity {

    public StatusBarHelper statusBarHelper;
    public ActionBar actionBar;
    public Activity activity;
    public LoadingDialogHelper loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The activity field stays null until a content view is set.
        activity = this;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activity = this;
    }


    public void dismissLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * @return true to place the content inside the base layout with a visible action bar
     */
    public boolean useBaseLayout(){
        return false;
    }

    public abstract void initViews();

    public int getThemeColor(){
        return R.color.theme;
    }

    public void initStatusBar(int color) {
        statusBarHelper = StatusBarHelper.of(this);
        if(color != 0){
            statusBarHelper.setStatusBarColor(color);
        }
        statusBarHelper.apply();
    }

    @CallSuper
    public void onContentReady(){

    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialogHelper(this);
        // Hooks like this run inside onCreate, so overrides must not rely on subclass fields that
        // are initialised later.
        loadingDialog.setCancelable(isLoadingCancelable());
        if(isFullScreen()){
            // Window flags are set before setContentView, so the content is laid out without the
            // status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if(useBaseLayout()){
            setContentView(R.layout.activity_base);
            ((ViewGroup)findViewById(R.id.fl_content)).addView(getLayoutInflater().inflate(getLayoutId(), null));
            // The action bar is found only on this path, so actionBar stays null otherwise and
            // setActionBarTitle does nothing.
            actionBar = findViewById(R.id.actionbar);
            actionBar.setVisibility(View.VISIBLE);
        } else {
            // Below Android 6.0 the content is still wrapped in the base layout
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                setContentView(R.layout.activity_base);
                ((ViewGroup)findViewById(R.id.fl_content)).addView(getLayoutInflater().inflate(getLayoutId(), null));
            } else {
                setContentView(getLayoutId());
            }
        }
        // A theme colour of 0 skips setStatusBarColor, but the helper is still applied.
        initStatusBar(getThemeColor());
        // Views exist by now, so findViewById in initViews() sees the inflated content.
        initViews();
        onContentReady();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isLoadingCancelable(){
        return false;
    }

    /**
     * @return true to hide the status bar while this activity shows
     */
    public boolean isFullScreen(){
        return false;
    }

    public void setActionBarTitle(@StringRes int text) {
        // Null unless useBaseLayout() returned true, since only that path looks up the action bar.
        if(actionBar != null){
            actionBar.setCenterText(text);
        }
    }

    public void hideViews(View... views){
        // Each view must be non-null, or the loop throws a NullPointerException.
        for (View view : views) {
            view.setVisibility(View.GONE);
        }

    }

    public void showViews(View... views){
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void invisibleViews(View... views){
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
