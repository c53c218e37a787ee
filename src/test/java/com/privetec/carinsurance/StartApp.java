package com.privetec.carinsurance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts" the app under Robolectric: the Application from the manifest, then the
 * launcher Activity (or -Dstart.activity=fq.ClassName) on a -Dstart.qualifiers device,
 * prints the view tree and writes target/start/<Activity>.png. Not part of `mvn test` (name matches no
 * Surefire include); run with `mvn -Pstart test` (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName() + ", qualifiers: " + RuntimeEnvironment.getQualifiers());
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new AssertionError("no LAUNCHER activity in the manifest");
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(app, name);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        System.out.println("[start] activity: " + name);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            Screens.idleUntil(() -> false, Long.getLong("start.waitMs", 1500));
            Activity a = c.get();
            System.out.println("[start] title: " + a.getTitle());
            System.out.print(Screens.dump(a.getWindow().getDecorView()));
            File png = new File("target/start/" + cls.getSimpleName() + ".png");
            Screens.toPng(a.getWindow().getDecorView(), png);
            System.out.println("[start] screenshot: " + png.getAbsolutePath());
        }
    }
}
