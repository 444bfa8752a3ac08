package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts, read from a key=value resource, one pair a line.
 */
public final class Localizer {

	private final Hashtable strings = new Hashtable();

	/**
	 * Loads the texts of the given locale, such as "en"; null means the default, English.
	 */
	public static Localizer load(final String locale) {
		final Localizer localizer = new Localizer();
		final String name = "/res/lang/" + (locale == null ? "en" : locale) + ".txt";
		try {
			final InputStream in = Localizer.class.getResourceAsStream(name);
			final InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			final StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				if (c == '\n' || c == -1) {
					localizer.put(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (Exception e) {
			System.out.println("Localizer " + name + " " + e);
		}
		return localizer;
	}

	private void put(final String line) {
		final int split = line.indexOf('=');
		if (split > 0) {
			strings.put(line.substring(0, split), line.substring(split + 1));
		}
	}

	/**
	 * The text under key, or the key itself when the resource has none.
	 */
	public String getString(final String key) {
		final String value = (String) strings.get(key);
		return value == null ? key : value;
	}
}
