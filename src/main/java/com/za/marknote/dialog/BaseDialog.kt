/*
 * Abstract dialog that puts a subclass's ViewBinding content inside a shared frame with a title, a
 * message and left, cancel and ok buttons. Callers configure it before it is shown. Texts and
 * string resource ids go into the arguments Bundle, and click callbacks are kept in fields.
 * onCreate resolves the resource ids into text and then calls onCreateMy. onCreateView inflates
 * the frame and the content. onViewCreated calls onContentCreated first and then sets up the frame
 * from the stored values. Subclasses decide through needShow whether the dialog may stay open, and
 * through okResult what the ok callback receives.
 */
package com.za.marknote.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.za.marknote.R
import com.za.marknote.databinding.FragmentBaseDialogBinding
import com.za.marknote.util.updateVisibility
import java.lang.reflect.ParameterizedType

abstract class BaseDialog<T : ViewBinding> : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so bind throws outside that span.
     */
    protected var _contentBind: T? = null
    private var _parentBind: FragmentBaseDialogBinding? = null
    protected val parentBind: FragmentBaseDialogBinding
        get() = _parentBind!!
    protected val bind: T
        get() = _contentBind!!
    /**
     * Keys into the arguments Bundle. The title and message are stored as strings, while the
     * title, left and ok labels are stored as resource ids.
     */
    private val keyTitleRes = "keyTitleRes"
    private val keyTitleString = "ketTitleString"
    private val keyMessageString = "keyMessageString"
    private val keyLeftRes = "keyLeftRes"
    private val keyOkRes = "keyOkRes"
    /**
     * Reading this creates the arguments Bundle if needed. An unset message reads as blank, which
     * hides the message view.
     */
    var message:String
    get() = createArg().getString(keyMessageString,"")
    set(value) {
        createArg().putString(keyMessageString,value)
    }
    var title:String
        get() = createArg().getString(keyTitleString,"")
        set(value) {
            createArg().putString(keyTitleString,value)
        }
    //抽象函数
    /**
     * 获取输入/选择的结果，如果用户未进行选择，请返回null
     */
    abstract fun okResult():Any?
    abstract fun needShow():Boolean
    abstract fun onContentCreated(view: View, savedInstanceState: Bundle?)
    /**
     * Set by setOkButton. Subclasses also use it in needShow.
     */
    protected var mOkClick:((Any)->Unit)? = null
    abstract fun onCreateMy(savedInstanceState: Bundle?)
    var onDismiss:(()->Unit)? = null
    override fun onDestroyView() {
        super.onDestroyView()
        _contentBind = null
        _parentBind = null
    }
    // 通过反射调用泛型参数中ViewBinding类的inflate方法
    private fun initContentBinding(inflater: LayoutInflater, container: ViewGroup?):T?{
        // The generic type is read from the direct superclass. This only works when the concrete
        // class extends BaseDialog<SomeBinding> directly.
        val type = javaClass.genericSuperclass as ParameterizedType
        val rez = type.actualTypeArguments[0] as Class<*>
        val inflateMethod = rez.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The generated binding's static inflate(LayoutInflater, ViewGroup, boolean) is called
        // with a null receiver and attachToParent set to false.
        val bindObject = inflateMethod.invoke(null, inflater, container, false)

        return bindObject as? T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A title string that was set directly wins over a title resource. For example,
        // setTitle(res) followed by title = "A" shows "A". The left label stays null when no
        // resource was given, which keeps the layout's own text.
        arguments?.let {bundle->
            if (title.isBlank()){
                val tempRes = bundle.getInt(keyTitleRes, -1)
                if (tempRes != -1) title = getString(tempRes)
            }
            leftButtonText = bundle.getInt(keyLeftRes, -1).let { if (it == -1) null else getString(it) }
        }
        // The subclass hook runs after the title and left label are resolved.
        onCreateMy(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_Center)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When needShow is false, dismissal is requested, but inflation below still runs and a
        // view is returned.
        if (!needShow()) dismiss()
        _parentBind = FragmentBaseDialogBinding.inflate(inflater, container, false)
        _contentBind = initContentBinding(inflater, container)
        // The content root goes into cardContent, inside the frame.
        _contentBind?.let {
            it.root?.let {
                parentBind.cardContent.addView(it)
            }
        }
        return parentBind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The content is set up before the frame, so a title or message set in onContentCreated
        // still appears.
        onContentCreated(view, savedInstanceState)
        parentBind.dialogTitle.updateVisibility(title.isNotBlank())
        parentBind.dialogTitle.text = title
        parentBind.messageDialog.updateVisibility(message.isNotBlank())
        parentBind.messageDialog.text = message
        // The ok button is visible only after setOkButton. Its label falls back to
        // android.R.string.ok.
        parentBind.ok2.updateVisibility(mOkClick != null)
        arguments?.apply {
            parentBind.ok2.text = getString(getInt(keyOkRes,android.R.string.ok))
        }
        mOkClick?.let { o->
            parentBind.ok2.setOnClickListener {
                // A null result skips the callback and the dialog stays open. Closing after ok is
                // left to the callback.
                okResult()?.let(o)
            }
        }
        // The cancel button is visible only after setCancelButton. With autoDismiss set to false,
        // the dialog stays open after the callback.
        parentBind.cancel2.updateVisibility(isShowCancel)
        parentBind.cancel2.setOnClickListener {
            cancelClick?.invoke()
            if (cancelAutoDismiss){
                dismiss()
            }
        }
        // The left callback returns true to close the dialog.
        parentBind.leftButton.updateVisibility(leftButtonClick != null)
        leftButtonText?.let {
            parentBind.leftButton.text = it
        }
        leftButtonClick?.let { l ->
            parentBind.leftButton.setOnClickListener {
                if (l()){
                    dismiss()
                }
            }
        }
        //点击空白处关闭dialog
        parentBind.mainLayout15.setOnClickListener {
            dismiss()
        }
        parentBind.dialogCard.setOnClickListener {

        }
    }
    /**
     * Creates the arguments Bundle on first use, so setters can be called right after
     * construction.
     */
    fun createArg() = arguments ?: Bundle().also { arguments = it }
    /**
     * 设置左侧按钮
     */
    private var leftButtonText :String?= null
    private var leftButtonClick:(()->Boolean)? = null
    /**
     * The resource id is resolved in onCreate. The callback is wired in onViewCreated.
     */
    fun setLeftButton(@StringRes stringRes:Int, onClick:()->Boolean){
        createArg().putInt(keyLeftRes,stringRes)
        leftButtonClick = onClick
    }
    private var isShowCancel:Boolean = false
    private var cancelAutoDismiss = true
    private var cancelClick:(()->Unit)? = null
    /**
     * The caller's hook runs before the framework's dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }
    open fun setTitle(@StringRes stringRes: Int){
        createArg().putInt(keyTitleRes,stringRes)
    }
    /**
     * Has an effect only while the frame view exists. It also stores the text in title.
     */
    fun updateTitle(s: String){
        _parentBind?.dialogTitle?.let { tv->
            title = s
            tv.text = title
            tv.visibility =View.VISIBLE
        }
    }
    /**
     * A null stringRes keeps the default ok label.
     */
    fun setOkButton(@StringRes stringRes: Int? = null, onClick: (Any)->Unit){
        stringRes?.let {
            createArg().putInt(keyOkRes, it)
        }

        mOkClick = onClick
    }
    fun setCancelButton(@StringRes stringRes: Int? = null, autoDismiss:Boolean = true, onClick:(()->Unit)? = null){
        isShowCancel = true
        cancelAutoDismiss = autoDismiss
        stringRes?.let {
            it
        }
        cancelClick = onClick
    }
}
