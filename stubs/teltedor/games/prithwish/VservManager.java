package teltedor.games.prithwish;

import java.util.Hashtable;

/**
 * Stand-in for the Vserv ad SDK's VservManager, which can't be had here. It shows no ad: it only
 * hands over to the MIDlet as the SDK does once its ad at start or at end is done.
 */
public class VservManager {
    /**
     * Set once the start ad is done; from then on the MIDlet's startApp and pauseApp go straight
     * to the game.
     */
    public static boolean startMainApp;

    private TelteDor1 midlet;

    /** The settings (app id and so on) are the SDK's; with no ad to fetch, none is read. */
    public VservManager(TelteDor1 midlet, Hashtable settings) {
        this.midlet = midlet;
    }

    /**
     * With no ad to show, the main app starts at once.
     */
    public void showAtStart() {
        startMainApp = true;
        midlet.startMainApp();
    }

    /**
     * Called after destroyApp; the SDK ends the MIDlet once its closing ad is done.
     */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
