/*
 * A MIDlet entry point that, until VservManager.startMainApp is true, hands startApp to a
 * VservManager built from a config table and calls its showAtStart. After that it creates one
 * MonkeyGameTask and shows MonkeyGameTask.display.
 */
package teltedor.games.prithwish;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TelteDor1 extends MIDlet {
    private MonkeyGameTask game;

    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    public void startMainApp() {
        // Created once; later startApp calls reuse it.
        if (this.game == null) {
            this.game = new MonkeyGameTask(this);
        }
        Display.getDisplay(this).setCurrent(MonkeyGameTask.display);
    }

    public void pauseMainApp() {
    }

    public void destroyMainApp(boolean unconditional) {
        if (this.game != null) {
            this.game = null;
            System.gc();
        }
    }

    public void pauseApp() {
        // Pauses are ignored until the main app has started.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
    }

    public void constructorMainApp() {
    }

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
        } else if (!isStartInstanceRunning) {
            // Set before building the VservManager so that repeated startApp calls build only one.
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("appId", "YOUR_VSERV_APP_ID");
            configHashTable.put("viewMandatory", "true");
            VservManager vservManager = new VservManager(this, configHashTable);
            vservManager.showAtStart();
        }
    }
}
