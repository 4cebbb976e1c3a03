package vn.evnoro.xuong.bus

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxSearchObservable {

    /**
     * Emits the text of the EditText each time the user changes it.
     */
    fun fromView(editText: EditText): Observable<String> {
        // A PublishSubject emits only to current subscribers, so edits made before subscribing are
        // not replayed.
        val subject = PublishSubject.create<String>()
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs for every edit, setText calls included, so each keystroke emits once.
                subject.onNext(s.toString())
            }
        })
        return subject
    }

    /**
     * Hands the query on unchanged; the search itself runs in the subscriber.
     */
    fun dataFromNetwork(query: String): Observable<String> {
        return Observable.just(query)
    }
}
