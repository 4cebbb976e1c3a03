package vn.evnoro.xuong.callback

interface OnCallbackInputMaterial {
    /**
     * Receives the amount the user entered for the material.
     */
    fun onYes(amount : Double)
    fun onNo()
}
