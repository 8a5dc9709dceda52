package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * The fenvano rate-us module's own screen base (not the program's `ui.activity.BaseActivity`): it sets up
 * the window, shows the binding, then builds the screen (tags before views).
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    abstract fun createBinding(): VB
    abstract fun configureWindow()
    abstract fun setupTags()
    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, because window features have to be requested before content
        // is added.
        configureWindow()
        binding = createBinding()
        setContentView(binding.root)
        // Tags come first, so setupViews can rely on them.
        setupTags()
        setupViews()
    }
}
