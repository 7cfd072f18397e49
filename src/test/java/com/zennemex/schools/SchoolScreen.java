package com.zennemex.schools;

import android.content.Intent;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.testutil.RestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The school list screen of these tests. */
final class SchoolScreen {

    private SchoolScreen() {
    }

    /**
     * The school list as the home grid opens it (a plain Intent), once its first page is shown.
     * The sort key is static in SchoolActivity; it is put back to the "A-Z" it starts with.
     */
    static SchoolActivity open() {
        ReflectionHelpers.setStaticField(SchoolActivity.class, "px", "A-Z");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolActivity.class);
        SchoolActivity screen = Robolectric.buildActivity(SchoolActivity.class, intent).setup().get();
        RestBackend.await(() -> ((ListView) screen.findViewById(R.id.school_list)).getAdapter() != null);
        return screen;
    }
}
