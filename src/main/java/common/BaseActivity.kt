package common

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pridatec.travel.viewmodel.ViewModelFactory

/** Base of the app's activities: their view models come from ViewModelFactory. */
abstract class BaseActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory
}
