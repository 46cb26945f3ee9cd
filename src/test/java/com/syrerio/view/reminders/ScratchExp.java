package com.syrerio.view.reminders;

import android.net.Uri;

import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppTestRunner.class)
public class ScratchExp {
    @Test
    public void exp() {
        android.app.Application a = RuntimeEnvironment.getApplication();
        Uri u = Uri.parse("android.resource://com.syrerio.view/2131886087");
        System.out.println("before " + android.media.RingtoneManager.getRingtone(a, u));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, u), new ShadowMediaPlayer.MediaInfo(1000, 0));
        android.media.Ringtone r = android.media.RingtoneManager.getRingtone(a, u);
        System.out.println("after " + r);
        if (r != null) { r.play(); System.out.println("playing " + r.isPlaying()); }
        try {
            android.media.MediaPlayer p = new android.media.MediaPlayer();
            p.setDataSource(a, u);
            p.prepare();
            p.start();
            System.out.println("mp ok");
        } catch (Exception e) { e.printStackTrace(System.out); }
    }
}
