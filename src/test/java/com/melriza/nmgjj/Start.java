package com.melriza.nmgjj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.melriza.nmgjj.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start command (start.sh): the app on the stand-in backend under Robolectric. Prints what the
 * main screen shows once the first news page is in, and with native graphics writes
 * target/main-screen.png.
 */
public class Start extends AppTest {

	@Test
	public void run() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		ListView news = (ListView) main.findViewById(android.R.id.list);
		waitFor(() -> rows(news) > 0);
		Thread.sleep(500);
		waitFor(() -> true);
		ActionBar bar = main.getSupportActionBar();
		System.out.println("== " + bar.getTitle() + " ==");
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println((i == bar.getSelectedNavigationIndex() ? "[*] " : "[ ] ") + bar.getTabAt(i).getText());
		}
		for (int i = 1; i <= rows(news); i++) {
			System.out.println("- " + row(news, i).trim().replace('\n', ' '));
		}
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			View screen = main.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/main-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen written to " + png.getAbsolutePath());
		}
	}
}
