// Stands in for LoadSir's com.kingja.loadsir.callback.SuccessCallback: the state that shows the
// registered content itself.
package com.kingja.loadsir.callback

class SuccessCallback : Callback()
