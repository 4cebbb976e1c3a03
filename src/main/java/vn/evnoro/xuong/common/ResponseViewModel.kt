/*
 * Pairs a result with SUCCESS and data or ERROR and a throwable; each factory leaves the other
 * field null.
 */
package vn.evnoro.xuong.common

class ResponseViewModel<T>(
    val status: STATUS,
    val data: T?,
    val error: Throwable?
) {
    enum class STATUS {
        SUCCESS,
        ERROR
    }

    companion object {
        fun <T> error(error: Throwable): ResponseViewModel<T> {
            return ResponseViewModel(STATUS.ERROR, null, error)
        }

        /**
         * T may itself be nullable, so SUCCESS does not guarantee non-null data.
         */
        fun <T> success(data: T): ResponseViewModel<T> {
            return ResponseViewModel(STATUS.SUCCESS, data, null)
        }
    }
}
