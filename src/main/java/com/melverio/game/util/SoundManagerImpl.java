/*
 * Plays short game sounds through one SoundPool, shared as a lazily created singleton. The
 * constructor preloads every raw resource in pools and maps resource ids to SoundPool sound ids in
 * _hashSound. playPool hands the id to the shared SoundRunnable and queues it on a single
 * background thread, which calls playPoolImpl. Ids missing from the map are loaded on demand and
 * then cached.
 */
package com.melverio.game.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melverio.game.jewels.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundManagerImpl implements SoundManager {
    private static final long serialVersionUID = 817849842603296627L;

    public static final int disapp3 = R.raw.disapp3;
    public static final int disapp4 = R.raw.disapp4;
    public static final int disapp5 = R.raw.disapp5;
    public static final int bottom = R.raw.bottom;
    public static final int select = R.raw.select;
    public static final int row_bomb = R.raw.row_bomb;
    public static final int wrong = R.raw.wrong;
    public static final int jewel_down = R.raw.jewel_down;
    public static final int excellent = R.raw.excellent;
    public static final int goodjob = R.raw.goodjob;
    public static final int perfect = R.raw.perfect;
    public static final int go = R.raw.go;
    public static final int no_more_move = R.raw.no_more_move;
    public static final int time_up = R.raw.time_up;
    public static final int levelcomplete = R.raw.levelcomplete;

    /**
     * Each sound listed here is loaded when the singleton is built, so these sounds need no load
     * at their first play.
     */
    public static final int[] pools = new int[]{bottom, disapp3, disapp4, disapp5, excellent, go,
            goodjob, jewel_down, levelcomplete, no_more_move, perfect, select, time_up, wrong, row_bomb};


    /**
     * This has one worker thread, so queued sounds play one after another off the caller's thread.
     */
    private static ExecutorService _soundExecutor = Executors.newSingleThreadExecutor();
    private SoundRunnable _soundRunnable;
    private static SoundManagerImpl INSTANCE;
    private Context _context;

    public HashMap<Integer, Integer> _hashSound = new HashMap<Integer, Integer>();
    private SoundPool _soundpool;

    /**
     * The null check is repeated inside the lock, so two threads racing on the first call still
     * create only one instance.
     */
    public static SoundManagerImpl getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SoundManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SoundManagerImpl(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The application context is kept for later loads, so the manager does not hold on to the
     * caller's Context. The SoundPool allows at most 3 streams at once.
     */
    private SoundManagerImpl(Context context) {
        _soundRunnable = new SoundRunnable();
        _context = context.getApplicationContext();
        this._soundpool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < pools.length; i++) {
            if (pools[i] != 0) {
                int id = _soundpool.load(context, pools[i], 1);
                _hashSound.put(pools[i], id);
            }
        }
    }

    /**
     * The same SoundRunnable instance is reused for every call. Its type is set just before the
     * runnable is submitted.
     */
    public void playPool(int resid) {
        _soundRunnable.setMusicType(resid);
        _soundExecutor.submit(_soundRunnable);
    }

    public void playPoolImpl(int resid) {
        int soundid;
        // An id not seen before is loaded now and cached, so later plays skip the load.
        if (_hashSound.get(resid) == null) {
            soundid = _soundpool.load(_context, resid, 1);
            _hashSound.put(resid, soundid);
        } else {
            soundid = _hashSound.get(resid);
        }
        // A sound id of 0 means the load failed, so nothing is played. Otherwise the sound plays
        // at full volume on both channels, at priority 1, with no loop and at normal rate.
        if (soundid != 0) {
            _soundpool.play(soundid, 1, 1, 1, 0, 1f);
        }
    }

    public void endBackground() {

    }

    @Override
    public void release() {
        if (_soundpool != null)
            _soundpool.release();
    }

    class SoundRunnable implements Runnable {

        private int type;

        public void setMusicType(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            playPoolImpl(type);
        }
    }


}
