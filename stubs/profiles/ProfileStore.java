// Stand-in for the OpenVPN engine's profile manager (profiles.ProfileStore): holds the profiles by
// UUID, saves the list of UUIDs in SharedPreferences and each profile (serialized) in the app's
// files, and reads them back on first use.
package profiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenlador.openvpn.core.VpnProfile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ProfileStore {
    private static final String PREFS = "VPNList";
    private static final String LIST_KEY = "vpnlist";
    private static ProfileStore instance;

    public final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static synchronized ProfileStore getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileStore();
            instance.loadProfiles(context);
        }
        return instance;
    }

    private void loadProfiles(Context context) {
        Set<String> uuids = prefs(context).getStringSet(LIST_KEY, new HashSet<>());
        for (String uuid : uuids) {
            try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(uuid + ".vp"))) {
                profiles.put(uuid, (VpnProfile) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                Log.w("ProfileStore", "cannot read profile " + uuid, e);
            }
        }
    }

    public void saveProfileList(Context context) {
        prefs(context).edit().putStringSet(LIST_KEY, new HashSet<>(profiles.keySet())).apply();
    }

    public void saveProfile(Context context, VpnProfile profile) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                context.openFileOutput(profile.getUUID() + ".vp", Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        } catch (IOException e) {
            Log.w("ProfileStore", "cannot save profile " + profile.getUUID(), e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
