/*
 * Shows the end-of-round screen for a Classic or Action game. It reads the score and mode from the
 * starting intent, shows the score, hands it to the name field, and wires four buttons to retry,
 * more games, share and high-score submission. onCreate builds the layout and clears the saved
 * resume flag, then calls initViews before it checks the mode, so any other mode leaves right
 * after the views are set up. The _hasSubmitted flag is shared by submitOrScore and the OnSubmit
 * callback: submit presses send the score until the callback marks it as submitted, and after that
 * they open the high-score table.
 */
package com.melverio.game.jewels;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareMsgType;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.ui.OnSubmitListener;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.GameActivityJewels;
import com.melverio.game.Level;
import com.melverio.game.Level.GameMode;
import com.melverio.game.layout.GamoverLayout;
import com.melverio.game.layout.LayoutFactory;
import com.melverio.game.sprite.ScoreNumberView;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.SoundManager;
import com.melverio.game.util.SoundManagerFactory;

public class GameOverActivityJewels extends Activity implements OnSubmitListener {

    /**
     * Intent extra key under which the caller passes the final score as an int.
     */
    public static final String Score = "Game OVer";
    private ScoreNumberView _scoreNumber;
    private UsernameEdit _userNameEdit;
    private SoundManager _soundManager;

    private int _point;
    private Level.GameMode _mode;

    private Handler _handler = new Handler();

    private OnClickListener _clickListener;

    private ImageView _next_or_again;
    private ImageView _music_or_more;
    private ImageView _submit;

    /**
     * Set only by hideSubmitBtn, which decides whether submitOrScore submits or shows scores.
     */
    private boolean _hasSubmitted = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(new GamoverLayout(this).gen());
              
        //clear the resume flag
        CCPrefs.setBooleanPreferences(this, false,CCPrefs.getHasResumeKey(this));

        initViews(getIntent());
        // Only Classic and Action scores are handled; any other mode, including a null one from a
        // missing extra, closes the screen before the sound manager, ad and prompt are set up.
        if(_mode != GameMode.Classic&&_mode!= GameMode.Action){
        	finish();
        	return;
        }

        _soundManager = SoundManagerFactory.getInstance(this);
		AdController.loadAd(this);
		String fileName = ShareFileUtil.getShareFileFromAsset(this, GameApplication.SHARE_FILE);
		// Offers the share prompt with the score as text, the mode description and the share file
		// name that ShareFileUtil returns for the asset.
		PromptUtil.show(this, true, ShareMsgType.ScoreMode, String.valueOf(_point), GameApplication.getModeDesc(_mode), fileName);
    }


    private void initViews(Intent intent) {

        _scoreNumber = (ScoreNumberView) findViewById(R.id.scorenumber);
        _userNameEdit = (UsernameEdit) findViewById(R.id.nameedit);
        _userNameEdit.showHint(true);

        // Throws if the intent has no extras; callers must always pass the score under Score and
        // the mode under GameActivityJewels.MODE.
        _point = getIntent().getExtras().getInt(Score);
        _scoreNumber.setScore(_point, false);

        // The mode extra must be a serialized GameMode; any other type makes this cast throw.
        _mode = (GameMode) getIntent().getExtras().getSerializable(GameActivityJewels.MODE);

        
        // Hands the score and the mode's integer code to the name field as soon as the views
        // exist.
        _userNameEdit.saveScore(_point, GameApplication.getModeInt(_mode));
        

        
        _next_or_again = (ImageView) findViewById(R.id.next_or_again);
        _music_or_more = (ImageView) findViewById(R.id.music_or_more);
        _submit = (ImageView) findViewById(R.id.submit);

        _clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every button press plays the same click sound before its action.
                _soundManager.playPool(R.raw.bottom);

                switch (v.getId()) {
                    case R.id.share_in_gameover:
                        share();
                        break;
                    case R.id.next_or_again:
                        // Retry opens the mode chooser and finishes this screen, so Back does not
                        // return to the old result.
                        startActivity(new Intent(GameOverActivityJewels.this, GameModelActivity.class));
                        finish();
                        break;
                    case R.id.music_or_more:
                        more();
                        break;
                    case R.id.submit:
                        submitOrScore();
                        break;
                    default:
                        break;
                }
            }
        };

        _next_or_again.setOnClickListener(_clickListener);
        _music_or_more.setOnClickListener(_clickListener);

        // The share icon is looked up by id here and not kept in a field, since only this listener
        // needs it.
        this.findViewById(R.id.share_in_gameover).setOnClickListener(_clickListener);

        _submit.setOnClickListener(_clickListener);
        
    }


    private void more() {
        MoreHelper.showMoreGames(this, AdController.INSTANCE);
    }

    private void share() {
       String fileName = ShareFileUtil.getShareFileFromAsset(this, GameApplication.SHARE_FILE);
		ShareUtil.share(this, String.valueOf(_point), GameApplication.getModeDesc(_mode), fileName);
    }

    private void submitOrScore() {
        if (!_hasSubmitted) {
            // Passing this activity as the listener makes HighScoresHelper report back through
            // OnSubmit.
            HighScoresHelper.submitHighScore(this, AdController.INSTANCE, GameApplication.getModeInt(_mode), _point, this);
        } else {
            HighScoresHelper.showHighScores(this, AdController.INSTANCE, GameApplication.getModeInt(_mode), true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // HighScoresHelper asks for its name-input dialog by this id, so the activity builds
            // it here; other ids fall back to the default.
            case HighScoresHelper.DIALOG_INPUT_NAME:
                dialog = HighScoresHelper.createInputNameDialog(this, null);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }




    @Override
    public void OnSubmit(String userName) {
        // A null name means the score was already submitted, so the button switches at once;
        // otherwise it switches only if the name field accepts the new name.
        if (userName == null) {
            //has submitted
            hideSubmitBtn();
        } else if (_userNameEdit.changeUserName(userName)) {
            hideSubmitBtn();
        }
    }

    private void hideSubmitBtn() {
        _hasSubmitted = true;
        // Marks the score as submitted and puts the score_gameover drawable pair on the submit
        // button as its background.
        _submit.setBackgroundDrawable(LayoutFactory.getDrawable(getResources(), R.drawable.score_gameover_1, R.drawable.score_gameover_2));
    }


}
