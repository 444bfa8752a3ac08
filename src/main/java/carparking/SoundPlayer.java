package carparking;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the move sound; a phone that cannot play it stays silent.
 */
public final class SoundPlayer {

    public final void play() {
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream("/res/move.wav"), "audio/x-wav");
            player.start();
        } catch (Throwable e) {
            System.out.println("Sound Error " + e);
        }
    }
}
