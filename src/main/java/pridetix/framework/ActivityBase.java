package pridetix.framework;

import android.app.Activity;

// Base class of the app's activities; they use only its constructor and Activity's lifecycle.
public class ActivityBase extends Activity {
}
