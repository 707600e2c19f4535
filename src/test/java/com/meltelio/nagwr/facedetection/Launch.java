/*
 * Walks the app's start-up chain under Robolectric, starting from the activity that resolves the
 * launcher intent. Each activity is built through setup and given 3000 ms, and then every activity
 * and service it started is collected. Activities go to the front of a queue, so the newest start
 * is visited next, and the loop ends when no start remains. The last page built is drawn with
 * native graphics at its laid-out size.
 */
package com.meltelio.nagwr.facedetection;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.LinkedList;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of starting the app (`mvn -q test -Dtest=Launch`): prints each screen and service, saves target/launch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        LinkedList<Intent> started = new LinkedList<>();
        // The first matching launcher activity is taken, and setClassName makes the intent
        // explicit so its component can be read in the loop.
        started.add(main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name));
        Activity top = null;
        while (!started.isEmpty()) {
            System.out.println("screen: " + started.peek().getComponent().getClassName());
            top = Robolectric.buildActivity(Class.forName(started.poll().getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
            // 3000 ms covers the splash delay, which the tests place between 2900 and 3000 ms.
            JobsTest.idle(3000);
            // The shadow hands back the latest start first.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.addFirst(next);
            // Services are only created, never sent a start command. Their starts add nothing to
            // the queue, and they stay created for the pages that follow.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("service: " + next.getComponent().getClassName());
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class)).create();
            }
        }
        // top is the last page built, and it has been laid out by setup's visible step, so the
        // decor view has a real width and height.
        View root = top.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // PNG is lossless, so the quality of 100 has no effect; the target folder must already
        // exist for the stream to open.
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
    }
}
