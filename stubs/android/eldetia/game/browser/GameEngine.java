// Stand-in for the game engine that hosts this app (not rebuilt here): it receives the SDK's events
// for the game's script, logs them and keeps them, in arrival order, for the example and the tests.
package eldetia.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameEngine {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void dispatchEvent(String name, String json) {
        Log.d("GameEngine", name + " " + json);
        events.add(name + " " + json);
    }
}
