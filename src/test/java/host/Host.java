package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs a MIDlet on MicroEmulator's headless device as org.microemu.app.Headless does (240x320,
 * record stores in memory, the system class loader), and presses the device's buttons.
 */
public final class Host {
    private static Common emulator;

    private Host() {
    }

    /** Prepares the emulator, so that record stores can be laid before the MIDlet starts. */
    public static void prepare(String midletClass) {
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent component = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public java.io.InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        emulator = new Common(context);
        List params = new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
            "--appclassloader", "system", midletClass}));
        emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
            J2SEDevice.class);
    }

    /** Starts the prepared MIDlet. */
    public static void launch() {
        emulator.initMIDlet(true);
    }

    public static void start(String midletClass) {
        prepare(midletClass);
        launch();
    }

    public static void writeRecord(String store, int id, byte[] data) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, true);
        while (rs.getNumRecords() < id) {
            rs.addRecord(data, 0, data.length);
        }
        rs.setRecord(id, data, 0, data.length);
        rs.closeRecordStore();
    }

    public static byte[] readRecord(String store, int id) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return rs.getRecord(id);
        } finally {
            rs.closeRecordStore();
        }
    }

    private static J2SEButton button(int keyCode) {
        for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
            Object b = e.nextElement();
            if (b instanceof J2SEButton && ((J2SEButton) b).getKeyCode() == keyCode) {
                return (J2SEButton) b;
            }
        }
        throw new IllegalArgumentException("no button for key code " + keyCode);
    }

    /** Holds the key down for ms milliseconds, then lets it go. */
    public static void hold(int keyCode, long ms) {
        holdUntil(keyCode, ms, () -> false);
    }

    /** Holds the key down until the condition holds or ms milliseconds pass, then lets it go. */
    public static void holdUntil(int keyCode, long ms, BooleanSupplier until) {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        J2SEButton b = button(keyCode);
        char c = keyCode >= '0' && keyCode <= '9' ? (char) keyCode : '\0';
        input.buttonPressed(b, c);
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !until.getAsBoolean(); ) {
            sleep(5);
        }
        input.buttonReleased(b, c);
        sleep(150);
    }

    /**
     * Presses the keys together and lets them go while the canvas is held, so that the next frame,
     * waiting at getKeyStates, sees them once and together. The key states are recorded on this
     * thread; wait for the frame's effect before the next tap.
     */
    public static void tap(int... keyCodes) {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        synchronized (Display.getDisplay((MIDlet) currentMIDlet()).getCurrent()) {
            for (int k : keyCodes) {
                input.buttonPressed(button(k), '\0');
            }
            for (int k : keyCodes) {
                input.buttonReleased(button(k), '\0');
            }
        }
    }

    /** A short press: long enough for a 60 ms game tick to see it. */
    public static void press(int keyCode) {
        hold(keyCode, 150);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to ms milliseconds for the condition; returns whether it came true. */
    public static boolean await(long ms, Condition c) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (c.holds()) {
                return true;
            }
            sleep(50);
        }
        return c.holds();
    }

    public static Object currentMIDlet() {
        return MIDletBridge.getCurrentMIDlet();
    }
}
