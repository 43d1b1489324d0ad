package unnamed

import androidx.lifecycle.ViewModel

/** Base of the app's view models; viewModelScope comes from lifecycle-viewmodel-ktx. */
abstract class BaseViewModel : ViewModel()
