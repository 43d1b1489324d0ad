/*
 * Like the binding base, but it also obtains a ViewModel: onCreate binds the layout, sets this
 * activity as lifecycle owner, then runs initViewModel, initView, initObservers and initData in
 * order.
 */
package com.galvania.wechat.baseclass

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import unnamed.BindingUtils
import unnamed.LoadingDialogHelper

abstract class BaseVmViewActivity<T : ViewDataBinding, Vm : ViewModel> : BaseActivity() {
    lateinit var binding: T // 绑定视图对象
    lateinit var viewModel: Vm // 视图模型对象
    val viewHelper by lazy { LoadingDialogHelper(this) } // 加载对话框帮助类

    abstract fun getLayoutView(): Int // 获取布局ID的抽象方法

    abstract fun getViewModelClass(): Class<Vm> // 获取视图模型类的抽象方法

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用DataBinding设置布局
        binding = BindingUtils.setContentView(this, getLayoutView())
        setContentView(binding.root)
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        initViewModel() // 初始化视图模型
        initView() // 初始化视图
        initObservers() // 初始化观察者
        initData() // 初始化数据

    }

    open fun initView() {}

    open fun initData() {}

    open fun initObservers() {}

    fun initViewModel() {
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
    }
}
