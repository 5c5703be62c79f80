/*
 * onCreate runs the steps after super.onCreate, so initData already has the content view and
 * initView has both; a subclass that overrides onCreate must call super to keep them.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * An activity that builds its screen in three steps: the content view, then its data, then its
 * views.
 */
public abstract class BBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initData();
        initView();
    }

    protected abstract View initContentView();

    protected abstract void initData();

    protected abstract void initView();
}
