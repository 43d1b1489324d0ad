/*
 * Base for data-binding screens: onCreate binds the subclass layout into binding, then calls
 * initView and initData in that order, so both hooks can use binding.
 */
package com.galvania.wechat.baseclass

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import unnamed.BindingUtils
import unnamed.LoadingDialogHelper

abstract class BaseViewActivity<T : ViewDataBinding> : BaseActivity() {
    lateinit var binding: T // 绑定视图对象
    val viewHelper by lazy { LoadingDialogHelper(this) } // 加载对话框帮助类

    abstract fun getLayoutView(): Int // 获取布局ID的抽象方法

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用DataBinding设置布局
        binding = BindingUtils.setContentView<T>(this, getLayoutView())
        setContentView(binding.root)
        // initView runs before initData, so data loading can rely on views already being set up.
        initView() // 初始化视图
        initData() // 初始化数据
    }

    open fun initView() {}

    open fun initData() {}
}
