/*
 * Supplies a Java Sound mixer provider for tests whose mixer and clips are dynamic proxies built
 * by one handler. The mixer hands out a proxy clip for any line asked, and each start call on such
 * a clip adds one to a shared static counter.
 */
package carparking;

import java.lang.reflect.Proxy;

import javax.sound.sampled.Clip;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A sound device for the tests, which run where there may be none: it takes every clip the phone
 * opens and counts those started.
 */
public final class TestSoundDevice extends MixerProvider {

    /**
     * Volatile so a test thread reading the count sees increments made on whichever thread started
     * the clip.
     */
    static volatile int clipsStarted;
    /**
     * An anonymous subclass is needed because the Mixer.Info constructor is protected.
     */
    private static final Mixer.Info INFO = new Mixer.Info("test", "tests", "counts started clips", "1") {
    };

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        return (Mixer) line(Mixer.class);
    }

    private static Object line(Class<?> type) {
        // One handler serves both the mixer and its clips, so getLine on the mixer yields a clip
        // whose start calls land in the counter case.
        return Proxy.newProxyInstance(TestSoundDevice.class.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "getMixerInfo": return INFO;
                case "isLineSupported": return true;
                // The value -1 is Java Sound's "not specified", meaning no limit on lines.
                case "getMaxLines": return -1;
                case "getLine": return line(Clip.class);
                case "start": clipsStarted++; return null;
                // Equality is identity, and a constant hash keeps hashCode consistent with it.
                case "equals": return self == args[0];
                case "hashCode": return 0;
                default: break;
            }
            // Any other method returns false, 0, 0L, 0f or null by its return type, so isOpen
            // answers false and void methods do nothing.
            Class<?> result = method.getReturnType();
            return result == boolean.class ? (Object) false : result == int.class ? (Object) 0
                    : result == long.class ? (Object) 0L : result == float.class ? (Object) 0f : null;
        });
    }
}
