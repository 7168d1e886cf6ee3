/*
 * Custom view that leads a student through reading a list of words aloud. Each rating result lands
 * in b, which keeps the best score and recording per word in records, and finished recordings are
 * encoded, uploaded and summed into a score for the SpeechCallback. Two SpeechViewHolder cards
 * share one FrameLayout; flings slide between them with showPreviousWord or showNextWord, and
 * AnimationSwapListener swaps them afterwards. UI changes from callbacks are posted to handler as
 * small Runnables. resumeWait notifies any thread waiting on this object while isWaiting is set,
 * and many of those Runnables call it to let the next step proceed.
 */
package com.caldario.sspoken.student.speech;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.libs.utils.HashUtil;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.StorageDirs;
import com.caldario.sspoken.student.bean.UnitWord;
import com.caldario.sspoken.student.bean.WordAnswerEntity;
import com.caldario.sspoken.student.bean.WordWorkAnswer;
import com.caldario.sspoken.student.speech.result.SpeechResult;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.base.net.upload.UploadManager;
import com.caldario.sspoken.bean.UploadFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitSpeechView extends Speech implements View.OnClickListener, AdapterView.OnItemClickListener,
        cn.yunzhisheng.speech.i {
	protected static final String MYTAG = "speechview";

	private cn.yunzhisheng.speech.j recognizer;
    
    private VelocityTracker velocityTracker;
    
	private FrameLayout container;
	SpeechViewHolder normalHolder;
	/**
	 * Milliseconds a score stays visible before the waiting thread is woken; initView sets 2000.
	 */
	private int resultDelay;
	/**
	 * Attempt number at which a word's best recording is encoded; handleScore compares repeatCount
	 * with it, and initView sets 1.
	 */
	private int recordMode;
    private int maxFlingVelocity;

    /**
     * Index of the word being rated; handleScore stores results at this index, and forward flings
     * stop here.
     */
    private int currentWordIndex;
    private SpeechViewHolder nextHolder;
    private Animation leftExitAnim;
    private Animation rightExitAnim;
    private Animation rightEnterAnim;
    private Animation leftEnterAnim;
    private long startTime;
    private int errorRepeatCount;
    private Executor encodeExecutor;

    List<UnitWord> words;
    private boolean isUploadEnabled;
    UnitWord currentWord;
    /**
     * Best result per word, indexed like words. handleScore appends a new entry when
     * currentWordIndex reaches the list's size, and entries are null-checked when read.
     */
    private List<SpeechResult> records;
    private String folderName;
    Handler handler = new Handler();
    private UnitWord clickedWord;
    /**
     * -1 means no replay is pending; otherwise it holds the index of the word whose audio, and
     * then recording, is being played.
     */
    int playingIndex = -1;
    boolean isRecordPlaying;
    /**
     * Stage code: 3, 4, 8 and 9 allow flings; 3, 4, 7, 8 and 9 allow clicking earlier words; 9
     * also allows the current word; 5 makes b skip rating; 10 is set after an empty word URL.
     */
    int operateStatus = 0;
    boolean isClickingWord;
    /**
     * Read under this object's monitor in resumeWait; notify is sent only while it is true, so a
     * call made while nothing waits has no effect.
     */
    private boolean isWaiting;
    private int initStatus;
    /**
     * Current attempt number. It is part of the record folder name, and retryRate lowers it by one
     * so a retry reuses the same attempt.
     */
    int repeatCount;
    SpeechCallback callback;
    long playDuration;
    private boolean isRetrying;
    private int retryDelay;
    private long pauseDuration;
    /**
     * Index of the word on the visible card; flings move it between 0 and currentWordIndex.
     */
    int selectedWordIndex;
    /**
     * True from the start to the end of a slide; onTouchEvent ignores flings while it is set.
     */
    boolean isAnimating;
    private File audioDir;
    
    
    AudioPlayCallback playerListener = new PlaybackListener(this);
    
    public UnitSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public UnitSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    final void setSpeechIdle() {
        normalHolder.speechView.setIdle();
    }

    private void initView() {
        container = new FrameLayout(getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(container, new FrameLayout.LayoutParams(-1, -2));

        // Both cards are built the same way and stacked; nextHolder stays hidden except during a
        // slide, and clicks stay off until updateSpeechState turns them on.
        normalHolder = createWordHolder();
        normalHolder.speechView.disableClick();

        nextHolder = createWordHolder();
        nextHolder.container.setVisibility(View.GONE);
        nextHolder.speechView.disableClick();

        container.addView(normalHolder.container);
        container.addView(nextHolder.container);
        
        audioDir = StorageDirs.getAppExternalFilesDir();
    	recordMode = 1;
    	
        recognizer = new cn.yunzhisheng.speech.j(getContext());
        recognizer.a(this);
        recognizer.a(false);
        recognizer.a(audioDir.getAbsolutePath());
        
        resultDelay = 2000;
        retryDelay = 2000;
    	records = new ArrayList<SpeechResult>();
        // Caps the speed computed in onTouchEvent at the system maximum fling velocity.
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

	/**
	 * Inflates the card layout without a parent, so the caller must add the container itself;
	 * clicks on the speech button go to onClick.
	 */
	private SpeechViewHolder createWordHolder() {
        SpeechViewHolder holder = new SpeechViewHolder();
        holder.container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.unit_speech, null);
        holder.wordPic = (ImageView) holder.container.findViewById(R.id.unitPic);
        holder.speechView = (SpeechTextView) holder.container.findViewById(R.id.speech);
        holder.speechView.setOnClickListener(this);
        holder.symbolText = (TextView) holder.container.findViewById(R.id.symbol);
        holder.pretationsText = (TextView) holder.container.findViewById(R.id.pretations);
        holder.sentencesText = (TextView) holder.container.findViewById(R.id.sentences);
		return holder;
	}
	/**
	 * Plays the student's own recording for index. Indexes without a record are ignored.
	 * isRecordPlaying is set first so PlaybackListener.onPlayComplete knows this clip was the recording.
	 */
	void playRecord(int index){
		if(index < records.size()){			
			SpeechResult result = records.get(index);
			isRecordPlaying = true;
			Logger.debug(MYTAG, "playRecord:"+result.getAudioFile());
			AudioPlayer.getInstance().play("file://"+result.getAudioFile(),"pcm");
		}
	}
	
    /**
     * Binds the word at selectWordIndex into the hidden card and picks its state: playing if its
     * replay is pending, the pending status if it is the current word outside stage 9, otherwise
     * idle. It then slides the visible card out to the right while the new card enters from the
     * left. Each animation is loaded once and reused.
     */
    private void showPreviousWord(int selectWordIndex) {
        if (words == null || selectWordIndex < 0) {
            return;
        }

        bindWord(nextHolder, words.get(selectWordIndex));
        if(playingIndex == selectWordIndex){
        	nextHolder.speechView.setPlaying();
        } else if (selectWordIndex == currentWordIndex && operateStatus != 9) {
            nextHolder.speechView.applyPendingStatus();
        } else {
            nextHolder.speechView.setIdle();
        }

        if (rightExitAnim == null) {
            rightExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_exit);
        }

        if (leftEnterAnim == null) {
            leftEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_enter);
        }

        // clearAnimation before startAnimation makes a new slide replace any unfinished one on the
        // same card.
        normalHolder.container.clearAnimation();;
        normalHolder.container.startAnimation(rightExitAnim);
        
        if (nextHolder.container.getVisibility() == View.GONE) {
            nextHolder.container.setVisibility(View.VISIBLE);
        }

        nextHolder.container.clearAnimation();;
        nextHolder.container.startAnimation(leftEnterAnim);
        Logger.debug(MYTAG, "enableSpeechClick   right");
        updateSpeechState(selectWordIndex, nextHolder.speechView);
        
        // Each slide gets its own listener bound to the current pair of holders.
        leftEnterAnim.setAnimationListener(new AnimationSwapListener(this, normalHolder, nextHolder));
    }

	/**
	 * Clicking a card is allowed only for words already read, strictly before currentWordIndex,
	 * and only in stages 3, 4, 7, 8 or 9. For example, with currentWordIndex 4 and stage 8, index
	 * 2 is enabled and index 4 disabled.
	 */
	private void updateSpeechState(int selectWordIndex, SpeechTextView speech) {
		Logger.debug(MYTAG, "enableSpeechClick   index:" + selectWordIndex+"     currentWordIndex:"+currentWordIndex+"     operateStatus:"+operateStatus+"      speech:"+speech);
		if(selectWordIndex < currentWordIndex && (operateStatus == 3 
        		|| operateStatus == 4 
        		|| operateStatus == 9
        		|| operateStatus == 7
        		|| operateStatus == 8)){
			speech.enableClick();
		} else {
			speech.disableClick();
		}
	}

    /**
     * Mirror of showPreviousWord: the visible card leaves to the left and the new one enters from
     * the right. An index at or beyond words.size() is ignored.
     */
    private void showNextWord(int selectWordIndex) {
        if (words == null || words.size() <= selectWordIndex) {
            return;
        }

        bindWord(nextHolder, words.get(selectWordIndex));
        if(playingIndex == selectWordIndex){
        	nextHolder.speechView.setPlaying();
        } else if (selectWordIndex == currentWordIndex && operateStatus != 9) {
            nextHolder.speechView.applyPendingStatus();
        } else {
            nextHolder.speechView.setIdle();
        }
        if (leftExitAnim == null) {
            leftExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_exit);
        }

        if (rightEnterAnim == null) {
            rightEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_enter);
        }


        normalHolder.container.clearAnimation();;
        normalHolder.container.startAnimation(leftExitAnim);

        nextHolder.container.clearAnimation();;
        if (nextHolder.container.getVisibility() == View.GONE) {
            nextHolder.container.setVisibility(View.VISIBLE);
        }
        nextHolder.container.startAnimation(rightEnterAnim);

        Logger.debug(MYTAG, "enableSpeechClick   left");
        updateSpeechState(selectWordIndex, normalHolder.speechView);
        rightEnterAnim.setAnimationListener(new AnimationSwapListener(this, normalHolder, nextHolder));
    }

    /**
     * Posted, so reading the URL and starting playback run on the handler's thread.
     */
    private void loadWordAudio(UnitWord word) {
    	handler.post(new WordUrlLoadTask(this, word));
    }

    private void showToast(final int id){
    	handler.post(new ToastTask(this, id));
    }

    /**
     * One folder per unit and attempt, named by the hash of folderName followed by repeatCount;
     * attempt 2 gives the hash with "2" appended. If the folder is missing and cannot be created,
     * it returns null and posts a toast.
     */
    private File getRecordDir() {
        File dir = new File(audioDir, String.valueOf(HashUtil.hash(folderName)) + repeatCount);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = null;
            showToast(R.string.create_file_failure);
        }
        return dir;
    }

    /**
     * Names the file by the hash of the word's text inside the current attempt's folder, so a
     * word's recordings from different attempts do not collide.
     */
    private File getWordFile(UnitWord word) {
        File dir = getRecordDir();
        return new File(dir, HashUtil.hash(word.getWords()));
    }

    private void reportProgress() {
        if (callback != null) {
        	handler.post(new ProgressUpdateTask(this));
        }
    }
	/**
	 * Wakes one thread waiting on this object's monitor, which lets a paused step continue.
	 */
	final void resumeWait() {
		synchronized (this) {
            if (isWaiting) {
                notify();
            }
        }
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // In stages 3, 4, 8 and 9, and while no slide runs, every touch is consumed and only
        // ACTION_UP acts; other stages fall through to super.
        if ((operateStatus == 8
                || operateStatus == 3
                || operateStatus == 4
                || operateStatus == 9)
                && !isAnimating) {
            handled = true;
            // Horizontal flings page through the words that have already been read
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                final VelocityTracker tracker = velocityTracker;
                // Units of 1000 give pixels per second, clamped to maxFlingVelocity.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVelocity = (int) tracker.getXVelocity();

                Logger.info(MYTAG, "onTouchEvent");

                // A speed above 1000 to the right goes back one word, never below index 0; a speed
                // above 1000 to the left goes forward one word, never past currentWordIndex.
                // Slower gestures do nothing.
                if (xVelocity > 1000) {
                    Logger.warn(MYTAG, "Fling hard enough to move left");
                    if (selectedWordIndex > 0) {
                        selectedWordIndex--;
                        showPreviousWord(selectedWordIndex);
                    }
                } else if (xVelocity < -1000) {
                    Logger.info(MYTAG, "selectWordIndex:" + selectedWordIndex + "     currentWordIndex:" + currentWordIndex);
                    if (selectedWordIndex < currentWordIndex) {
                        selectedWordIndex++;
                        showNextWord(selectedWordIndex);
                    }
                }

                // The tracker is released after each gesture, and a new one is obtained on the
                // next touch.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Fills a card's texts and picture for word, after first passing selectedWordIndex to
     * callback.onError.
     */
    private void bindWord(SpeechViewHolder holder, UnitWord word) {
        if (callback != null) {
            callback.onError(selectedWordIndex);
        }
        String symbol = word.getSymbol();
        if (symbol != null) {
            // Symbols are wrapped in square brackets and written back into the word, so "kæt"
            // becomes "[kæt]" and "[kæt" gets only the closing bracket.
            if (!symbol.startsWith("[")) {
                symbol = "[" + symbol;
            }

            if (!symbol.endsWith("]")) {
                symbol += "]";
            }
            word.setSymbol(symbol);
        }
        holder.symbolText.setText(word.getSymbol());
        holder.pretationsText.setText(word.getPretations());
        holder.sentencesText.setText(getResources().getString(R.string.sentence, word.getSentences()));

        // The stored record is looked up by selectedWordIndex, so callers set that index before
        // binding. With a record, the card shows its score and colour; without one, it shows only
        // the word text.
        if (records != null && selectedWordIndex < records.size()) {
            SpeechResult result = records.get(selectedWordIndex);
            holder.speechView.setScoreColor(Color.rgb(0x99, 0x99, 0x99));
            if(result != null){            	
            	holder.speechView.setWord(word, getScoreColor(result.getScore()), Color.rgb(0x99, 0x99, 0x99), true, result.getScore());
            }
        } else {
            holder.speechView.setText(word.getWords());
        }

        ImageLoader.getInstance().displayImage(word.getWordPic(), holder.wordPic, UiUtils.getDefaultImageOptions());
    }

    /**
     * Does nothing unless isUploadEnabled. The result travels as the task's tag so UploadCallback
     * can write the remote URL back into it.
     */
    void uploadRecord(SpeechResult result) {
        if (isUploadEnabled) {
            UploadManager upload = UploadManager.getInstance();
            UploadFileInfo task = new UploadFileInfo(12121, 9999, result.getAudioFile(),
                    new UploadCallback(this), 0, 0, "listener_spoken_work");
            task.setTag(result);
            upload.upload(task);
        }
    }

    /**
     * Averages the scores of non-null records and truncates the result, so 80, 75 and 90 give 245
     * / 3 = 81.67, reported as 81.
     */
    void uploadResult(boolean isUploaded) {
        float totalScore = 0f;
        int count = 0;
        int size = records.size();
        for (int i = 0; i < size; i++) {
            SpeechResult result = records.get(i);
            if(result != null){            	
            	totalScore += result.getScore();
            	count ++;
            }
        }
        int score = (int) (totalScore / count);
        if (callback != null) {
            Logger.debug(MYTAG, "isUploaded:" + isUploaded);
            // When uploads are done, it builds one detail entry per recorded word, pairing record
            // i with words.get(i) and taking the uploaded URL from the record's text; otherwise
            // only the score goes out.
            if (isUploaded) {
                WordWorkAnswer baseWork = new WordWorkAnswer();
                baseWork.setAllScore(score);
                baseWork.setWordCount(words.size());
                List<WordAnswerEntity> workDetails = new ArrayList<WordAnswerEntity>();
                int recordSize = records == null ? 0 : records.size();
                for (int i = 0; i < recordSize; i++) {
                    SpeechResult record = records.get(i);
                    if(record != null){                        
                        WordAnswerEntity workDetail = new WordAnswerEntity();
                        workDetail.setRecord(6);
                        workDetail.setWid(words.get(i).getWId());
                        workDetail.setVideoFile(record.getText());
                        workDetail.setUseTime((int) record.getDuration());
                        workDetails.add(workDetail);
                    }
                }
                baseWork.setDetails(workDetails);
                callback.onAnswer(baseWork, score);
            } else {
                callback.onScore(score);
            }
        }
    }

	@Override
	public void a(int status, String msg) {
		// Status 5000 gives initStatus 2; any other status gives 3 and posts a toast.
		switch (status) {
		case 5000: 
			initStatus = 2;
			break;
		default: 
			/** 云知声语音SDK初始化失败 */
			initStatus = 3;
			showToast(R.string.speek_init_status_failure);
			break;
		}
	}
	
    /**
     * 重新获取评分
     */
    private void retryRate(long millis, int msgId) {
    	Logger.debug(MYTAG, "reRateDelay  errorRepeatCount:"+errorRepeatCount);
    	// errorRepeatCount counts failures in a row: the first two are retried, and the third
    	// gives up. Giving up resets the counters, reports progress, wakes the waiting thread and
    	// records a score of 0. A retry shows msgId, wakes the waiting thread after millis, and
    	// lowers repeatCount so the retry counts as the same attempt.
    	if(errorRepeatCount >= 2){
    		errorRepeatCount = 0;
    		isRetrying = false;
    		reportProgress();
    		resumeWait();
    		handleScore(0);
    	} else {            		       		
    		showToast(msgId);
    		handler.postDelayed(new ResumeTask(this), millis);
    		repeatCount--;
    		errorRepeatCount ++;
    	}
    }

	/**
	 * Keeps the best score per word. On first use it appends a record whose wordCount is
	 * currentWordIndex + 1 (1-based); later, score and audio path are replaced only by a higher
	 * score.
	 */
	private SpeechResult handleScore(float totalScore) {
		Logger.debug(MYTAG, "onRated   currentWordIndex:"+currentWordIndex+"     totalScore:"+totalScore);
		SpeechResult result;
		if(currentWordIndex >= records.size()){
			result = new SpeechResult();
			result.setWordCount(currentWordIndex+1);
			records.add(result);
		} else {
			result = records.get(currentWordIndex);
		}
		
		if(result.getScore() < totalScore){
			result.setScore(totalScore);
			result.setAudioFile(getWordFile(currentWord).getAbsolutePath());
		}
		
		// On the final attempt, with a non-zero best score, it stores the seconds spent without
		// pauses and sends the record to the encoder. For example, start at 10000 ms, now 25500 ms
		// and 3000 ms paused give 12500 ms, stored as 12.
		if(repeatCount == recordMode && result.getScore() != 0){
			long currentTime = System.currentTimeMillis();
			long costTime = (currentTime - startTime - pauseDuration)/1000;
			result.setDuration(costTime);
			
			// A single thread encodes recordings one at a time, in the order they are submitted.
			if(encodeExecutor == null){
				encodeExecutor = Executors.newSingleThreadExecutor();
			}
			encodeExecutor.execute(new EncodeTask(this, result));
		}
		return result;
	}
	
    private int getScoreColor(float score) {
    	int level = scoreToLevel(score);
        return getColors()[level];
	}
	
	@Override
	public void b(int status, String json) {
		// In stage 5 the rating is not processed; only recognizer.c is called.
		if(operateStatus == 5){
			recognizer.c();
    	} else {
    		Logger.warn(MYTAG,"onRateResult:"+status+"     json:"+json);
            // Any status other than success clears the word's highlight first; codes 5102 and 5301
            // to 5305 then go to retryRate, and other codes do nothing more.
            if (status != 5000) {
            	handler.post(new HighlightResetTask(this));
    		}
    		int totalScore;
    		int wordScore;
    		int progress = 0;
    		switch (status) {
    		case 5000: // 评测成功
    			try {
    				JSONObject jsonObj = new JSONObject(json);
    				totalScore = jsonObj.getInt("totalscore");
    				// Raw scores are raised by band: below 30 they stay as they are, 30 to 69 gain
    				// 20, and 70 and up gain 10, capped at 100. So 25 stays 25, 50 becomes 70 and
    				// 95 becomes 100.
    				if(totalScore < 30){
    					wordScore = progress + totalScore;
    				} else if(totalScore < 70) {
    					wordScore = 20 + totalScore;
    				} else {
    					wordScore = 10 + totalScore;
    					if(wordScore > 100){
    						wordScore = 100;
    					}
    				}
    				SpeechResult result = handleScore(wordScore);
    				
    				int color = getScoreColor(result.getScore());
    				handler.post(new ScoreDisplayTask(this, color, result));

    				isRetrying = false;
    				// The waiting thread continues only after resultDelay, so the score stays
    				// visible for that long.
    				handler.postDelayed(new WaitWakeTask(this), resultDelay);
    				reportProgress();
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			break;
    		case 5102:
    			retryRate(2000L, R.string.sound_lib_out_of_date);
    			break;
    		case 5301:
    			retryRate(2000L, R.string.sound_voice_too_short);
    			break;
    		case 5302:
    			retryRate(2000L, R.string.sound_volume_abnormal);
    			break;
    		case 5303:
    			retryRate(2000L, R.string.sound_noise_too_large);
    			break;
    		case 5304:
    			retryRate(2000L, R.string.sound_read_worng_text);
    			break;
    		case 5305:
    			retryRate(2000L, R.string.sound_rate_error);
    			break;
    		default:
    			
    			break;
    		}
    	}
    }
    
	@Override
	public void a(double level) {
		normalHolder.speechView.setProgress(level);
	}

	/**
	 * Sets the flags that PlaybackListener.onPlayComplete uses to play the student's recording after the
	 * word audio.
	 */
	private void selectWord(int position) {
		normalHolder.speechView.setPlaying();
		isClickingWord = true;
		isRecordPlaying = false;
		playingIndex = position;
		clickedWord = words.get(position);
		loadWordAudio(clickedWord);
	}

	@Override
	public void onClick(View v) {
		Logger.debug(MYTAG, "onClick View:"+v);
		// Only clicks on a card's speech button count: earlier words can be replayed at any time,
		// and the current word only in stage 9.
		if(v instanceof SpeechTextView && (selectedWordIndex < currentWordIndex || operateStatus == 9)){
			selectWord(selectedWordIndex);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// List position 0 is skipped and the rest shift down by one, so position 1 plays word 0.
		if(position != 0){
			selectWord(position-1);
		}
	}
}
