/*
 * Lets the user write a note and appends it to a JSON list of strings kept in AppSession under
 * NOTES_KEY.
 */
package br.com.velrerix.presentation.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.databinding.ActivityNotesEditBinding
import com.google.gson.Gson
import session.AppSession

/** Edits a new note, started with the given text; saving keeps it with the user's notes on this device. */
class NotesEditActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNotesEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on a first start, so text restored after a rotation is not replaced by the extra.
        if (savedInstanceState == null) binding.notesEditText.setText(intent.getStringExtra(EXTRA_TEXT))
        binding.notesEditSave.setOnClickListener {
            val session = AppSession.getInstance()
            // With nothing stored yet, "[]" gives an empty list; a stored ["a"] plus "b" becomes
            // ["a","b"].
            val notes = Gson().fromJson(session.getString(NOTES_KEY) ?: "[]", Array<String>::class.java).toList()
            session.putString(NOTES_KEY, Gson().toJson(notes + binding.notesEditText.text.toString()))
            // Any text is saved, an empty one included, and then the screen closes.
            finish()
        }
    }

    companion object {
        private const val EXTRA_TEXT = "notes_text"
        const val NOTES_KEY = "PREFERENCES_NOTES"

        fun start(activity: Activity, text: String) = activity.startActivity(Intent(activity, NotesEditActivity::class.java).putExtra(EXTRA_TEXT, text))
    }
}
