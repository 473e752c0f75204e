package com.android.apps.components.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.apps.model.Episode;
import com.android.apps.utils.prefs.PreferencesKt;

import app.holder.ValueHolder;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The user's settings, kept in the "settings" preferences. init must run before getInstance
 * (MainApplication does it).
 */
public class SettingModule {
    /**
     * These names are what is stored on the device. Renaming one loses the value saved under the
     * old name.
     */
    private static final String PREFS_NAME = "settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_VIEW_TYPE_EPISODE = "view_type_episode";

    public static SettingModule instance;

    private final SharedPreferences prefs;
    private final StoredString viewTypeEpisode;
    // Set from the location on every start of the main screen, so it is not stored.
    private boolean supportCountry = false;

    private SettingModule(Context context) {
        prefs = PreferencesKt.prefs(context, PREFS_NAME);
        // Must come after prefs is set, since StoredString reads prefs in its constructor.
        viewTypeEpisode = new StoredString(KEY_VIEW_TYPE_EPISODE, Episode.EpisodeViewType.LIST.name());
    }

    public static void init(Context context) {
        // Each call makes a new instance. A flow taken from an earlier instance does not see
        // changes made through the new one.
        instance = new SettingModule(context);
    }

    public static SettingModule getInstance() {
        return instance;
    }

    /**
     * A bare language tag such as "en".
     */
    public String getLanguage() {
        // Returns "en" until a language has been stored.
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    /**
     * The source id (f2movies, 9anime or thewatchcartoononline); empty until the first run stores
     * the config's default.
     */
    public String getSource() {
        return prefs.getString(KEY_SOURCE, "");
    }

    public void setSource(String source) {
        // apply changes the in-memory value at once and writes to disk in the background.
        prefs.edit().putString(KEY_SOURCE, source).apply();
    }

    public boolean getFirstTime() {
        // Returns true on a fresh install until setFirstTime(false) is stored.
        return prefs.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        prefs.edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public boolean isSupportCountry() {
        return supportCountry;
    }

    public void setSupportCountry(boolean supportCountry) {
        this.supportCountry = supportCountry;
    }

    public Episode.EpisodeViewType getViewTypeEpisode() {
        // valueOf throws if the stored name matches no constant, so the enum's constant names must
        // stay as they are.
        return Episode.EpisodeViewType.valueOf(viewTypeEpisode.get());
    }

    public void setViewTypeEpisode(Episode.EpisodeViewType type) {
        viewTypeEpisode.set(type.name());
    }

    /**
     * The view type's name: the current one first, then each change.
     */
    public Flow<String> getFlowViewTypeEpisode() {
        return viewTypeEpisode.flow();
    }

    /**
     * A stored string whose changes are also published as a flow.
     */
    private final class StoredString implements ValueHolder<String> {
        private final String key;
        private final MutableStateFlow<String> state;

        StoredString(String key, String defaultValue) {
            this.key = key;
            // Read once here. Later writes to this key that do not go through set are seen by
            // neither get nor the flow.
            this.state = StateFlowKt.MutableStateFlow(prefs.getString(key, defaultValue));
        }

        void set(String value) {
            prefs.edit().putString(key, value).apply();
            // A StateFlow skips a value equal to its current one, so setting the same type again
            // emits nothing.
            state.setValue(value);
        }

        @Override
        public Flow<String> flow() {
            return state;
        }

        @Override
        public String get() {
            return state.getValue();
        }
    }
}
