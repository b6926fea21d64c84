package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for a support-library preference fragment that no registry serves under this package:
 * a Fragment that inflates framework preference XML, shows it as a list the user can use, and
 * finds a preference by key. Values are kept in the app's default shared preferences.
 */
public class PreferenceFragment extends Fragment {

    private PreferenceScreen screen;

    /**
     * Inflates the preference XML; the fragment must be attached to its activity.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceManager manager = new PreferenceManager(getActivity(), 0);
        screen = manager.inflateFromResource(getActivity(), preferencesResId, screen);
    }

    public Preference findPreference(CharSequence key) {
        return screen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        screen.bind(list);
        return list;
    }
}
