/*
 * Lists the host's radios as play/stop buttons that drive the injected RadioPlayer. The starter
 * home supplies its panels; any other host supplies the pro view model's radios. Each observed
 * list rebuilds the buttons, and a tap toggles playback and redraws the same list so the labels
 * follow the player.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import br.com.velrerix.R
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The home's radios (the pro home's radios, the starter home's panels): each button plays or stops its stream on the app's radio player. */
class HomeProRadioFragment : Fragment() {
    private val radioPlayer: RadioPlayer by inject()

    /**
     * As a getter, this finds the host again on every read. It is read once, in onCreateView.
     */
    private val radios: LiveData<out List<HomeProRadio>?>
        get() = when (val host = requireActivity()) {
            is HomeStarterActivity -> host.homeViewModel.panels
            else -> host.getViewModel<HomeProViewModel>().radiosLiveData
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // A null list shows no buttons. Updates are tied to the view's lifecycle.
        radios.observe(viewLifecycleOwner) { show(column, it.orEmpty()) }
        return column
    }

    private fun show(column: LinearLayout, radios: List<HomeProRadio>) {
        column.removeAllViews()
        radios.forEachIndexed { position, radio ->
            column.addView(Button(requireContext()).apply {
                text = getString(if (isPlaying(radio)) R.string.home_radio_stop else R.string.home_radio_play) + ": " + radio.title
                // The redraw reads the player's state right after the toggle, so a radio that is
                // still LOADING already shows the stop label.
                setOnClickListener { toggle(radios, position); show(column, radios) }
            })
        }
    }

    /**
     * A radio counts as playing when the player's selected radio has the same resource and the
     * status is LOADING, PREPARED or PLAYING. Any other status counts as stopped.
     */
    private fun isPlaying(radio: HomeProRadio) = radioPlayer.getSelectedRadio()?.resource == radio.resource &&
        radioPlayer.getPlayerStatus() in listOf(MediaPlayerStatus.LOADING, MediaPlayerStatus.PREPARED, MediaPlayerStatus.PLAYING)

    /**
     * The playing state is read before stop, because stop changes the status. A tap on the playing
     * radio only stops it. A tap on another radio stops the current one, hands the whole list and
     * position to the player, and prepares the chosen radio.
     */
    private fun toggle(radios: List<HomeProRadio>, position: Int) {
        val wasPlaying = isPlaying(radios[position])
        radioPlayer.stop()
        if (wasPlaying) return
        radioPlayer.setRadioList(radios)
        radioPlayer.setSelectedRadioPos(position)
        radioPlayer.prepareRadio()
    }
}
