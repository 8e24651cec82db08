/*
 * Stand-in for the Google Play services process that the API client's calls reach: the features it
 * offers and the values it holds by name, which whoever runs it puts there.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayServices {
    public static final List<Feature> features = new ArrayList<>(Arrays.asList(Features.STRINGS_FEATURE));
    public static final Map<String, String> values = new HashMap<>();

    public static Bundle getStrings(String[] names) {
        Bundle bundle = new Bundle();
        for (String name : names) {
            bundle.putString(name, values.get(name));
        }
        return bundle;
    }
}
