/*
 * Hosts the game as an Android Activity that owns a GLSurfaceView and drives the current Screen
 * from the GL render thread. onSurfaceCreated and onDrawFrame run on the render thread, and
 * onPause runs on the UI thread. They share the state field under the stateChanged lock: onPause
 * requests Paused or Finished and blocks until a frame pauses or disposes the screen and sets
 * Idle. AdMob banner and interstitial ads are also managed here, and game code asks for ad changes
 * through methods that post the view work to the handler.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import ralvira.framework.Audio;
import ralvira.framework.FileIO;
import ralvira.framework.Game;
import ralvira.framework.Graphics;
import ralvira.framework.Input;
import ralvira.framework.Screen;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.eltemex.usaapps.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.RKLib;

public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	enum GLGameState {
		Initialized, Running, Paused, Finished, Idle
	}
	public Screen screen = null;
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	/**
	 * Shared between the UI and render threads; read and written under stateChanged.
	 */
	GLGameState state = GLGameState.Initialized;
	/**
	 * True from showInter until the interstitial closes, fails to load, or turns out not to be
	 * loaded.
	 */
	private volatile boolean adinter_pic;
	Object stateChanged = new Object();
	long startTime = System.nanoTime();

	/**
	 * adviewflg is the requested banner visibility; adviewrun is true while a posted banner update
	 * is still pending.
	 */
	boolean adviewflg=false;
	boolean adviewrun=false;
	Handler handler = new Handler();
    boolean adinterrun=false;
    private LinearLayout llayout;
    private InterstitialAd admob_interstitial ;
    private AdRequest adReq;
    private AdView adView;
     
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //--------------admob
        Bundle extras = new Bundle();
        // The extras bundle and child-directed flag apply to every request built from adReq, which
        // is reused for all banner and interstitial loads.
        extras.putBoolean("tag_for_under_age_of_consent", true);
        adReq = new AdRequest.Builder().tagForChildDirectedTreatment(true)
	    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
	    .build();
          
        //interstitial    インタースティシャル    全画面広告
        adinter_pic=false;
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getString(R.string.admob_inter));
        admob_interstitial.setAdListener(
        	    new AdListener() {

        	    		@Override
        	    		public void onAdClosed() {
        	    			adinter_pic=false;
        					RKLib.Log("ad inter closed");
        	    			// Reloads after closing so a later showInter can find a loaded ad.
        	    			admob_interstitial.loadAd(adReq);
        	    		}
        	    		@Override
        	    		public void onAdFailedToLoad(int errorCode) {
        	    			adinter_pic=false;
        					RKLib.Log("ad inter failed to load");
        	    		}
        	    		@Override
        	    		public void onAdLeftApplication() {
        					RKLib.Log("ad inter left apps");
        	    		}
        	    		@Override
        	    		public void onAdOpened() {
        					RKLib.Log("ad inter opened");
        	    		}
        	    		@Override
        	    		public void onAdLoaded() {
        	    			RKLib.Log("ad inter loaded");
        	    		}
    });
        
        
        //banner バナー広告
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(
        new AdListener() {
        		@Override
        		public void onAdLoaded() {
					RKLib.Log("ad banner loaded");
            	    // The first interstitial load is triggered from a banner load, and only when
            	    // none is already loaded.
            	    if (!admob_interstitial.isLoaded()) {
            	     	admob_interstitial.loadAd(adReq);
            	    }
        		}
        });
        adView.loadAd(adReq);
        llayout=findViewById(R.id.adView);
        llayout.setVisibility(LinearLayout.VISIBLE);
        llayout.addView(adView);
        
        //-------------------------------------------
        
        glView = findViewById(R.id.glSurface);
        glView.setRenderer(this);
        
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        
        int w_w=RKLib.gwidth;
        // Width is fixed at RKLib.gwidth and height follows the display aspect, rounded up; with
        // gwidth 320 on a 1080x1920 display, 320/1080*1920 = 568.9, giving 569.
        int w_h=(int)Math.ceil((float)RKLib.gwidth/metrics.widthPixels*metrics.heightPixels);
        RKLib.Log("w:"+w_w+" h:"+w_h+" | dw:"+metrics.widthPixels+" dh"+metrics.heightPixels);
        glGraphics = new GLGraphics(glView,w_w,w_h,metrics.widthPixels,metrics.heightPixels);
        
        
        fileIO = new AndroidFileIO(getAssets());
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, glView, 1.0f, 1.0f);
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);

		synchronized (stateChanged) {
			// Only the first surface creation builds the start screen; a later one, after Idle,
			// resumes the existing screen.
			if (state == GLGameState.Initialized)
				screen = getStartScreen();
			state = GLGameState.Running;
			screen.resume();
			startTime = System.nanoTime();
			// Wakes onPause if it is waiting on this lock.
			stateChanged.notifyAll();
		}
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onDrawFrame(GL10 gl) {
		// Copies state under the lock so the whole frame acts on one value.
		GLGameState state = null;

		synchronized (stateChanged) {
			state = this.state;
		}

		if (state == GLGameState.Running) {
			// Seconds since the previous frame or the resume; 16,666,667 ns gives about 0.0167 s.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			screen.update(deltaTime);
			screen.present(deltaTime);
		}

		// Pauses the screen once, then sets Idle so later frames skip this block and onPause is
		// released.
		if (state == GLGameState.Paused) {
			screen.pause();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}

		// On finish the screen is also disposed before onPause is released.
		if (state == GLGameState.Finished) {
			screen.pause();
			screen.dispose();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}
	}

	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
		adView.resume();
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onDestroy(){
		adView.destroy();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		RKLib.Log("onPause start");
		
		synchronized (stateChanged) {
			state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
			while (true) {
				try {
					RKLib.Log("stateChanged wait start | "+state);
					stateChanged.wait();
					// If onSurfaceCreated set Running during the wait, the pause request was
					// overwritten, so it is issued again and the wait repeats; an interrupt is
					// ignored and the wait continues.
					if(state!=GLGameState.Running) break;
					state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
					RKLib.Log("retry");
				} catch (InterruptedException e) {
				}
			}
			RKLib.Log("stateChanged wait end | "+state);

		}
		// The GL view is paused only after the render thread has handled the state change.
		adView.pause();
		glView.onPause();
		super.onPause();
		RKLib.Log("onPause end");
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		// No Graphics exists in this OpenGL setup; callers use getGLGraphics.
		throw new IllegalStateException("We are using OpenGL!");
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		// Requires a current screen, since the old one is paused and disposed first; the new one
		// gets update(0) before it becomes current.
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		// The old screen is paused and disposed before the new one resumes and takes its place.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}

	
	//広告-----------------------------------
	public synchronized void ShowAd(final boolean b) {
		// Only a change in requested visibility acts, and the view change is posted through
		// handler; while a post is pending, further calls just update adviewflg, which that post
		// reads when it runs.
		if(adviewflg!=b){
			adviewflg=b;
			if(adviewrun==false){
				adviewrun=true;
				new Thread(new Runnable(){
				    public void run(){
				        handler.post(new Runnable(){
				            public void run(){
				              synchronized (GLGame.this) {
				            	llayout.setVisibility(adviewflg?LinearLayout.VISIBLE:LinearLayout.INVISIBLE);
				        		if(adviewflg)adView.loadAd(adReq);
				        		adviewrun=false;
				              }
				            }
				        });
				    }
				}).start();
			}
		}
	}

	/**
	 * Reloads the banner only if it is meant to be visible, and skips the call when a banner post
	 * is already pending.
	 */
	public synchronized void reloadAd(){
		if(adviewrun==false){
			adviewrun=true;
			new Thread(new Runnable(){
			    public void run(){
			        handler.post(new Runnable(){
			            public void run(){
			              synchronized (GLGame.this) {
			        		if(adviewflg)adView.loadAd(adReq);
			        		adviewrun=false;
			              }
			            }
			        });
			    }
			}).start();
		}
	}
	
	/**
	 * Sets adinter_pic at once; calls while a post is pending are ignored, and an interstitial
	 * that isn't loaded clears the flag and starts a load instead of showing.
	 */
	public synchronized void showInter() {
		RKLib.Log("show inter");
		
		if(adinterrun==false){
			adinterrun=true;
			adinter_pic=true;
			new Thread(new Runnable(){
			    public void run(){
			        handler.post(new Runnable(){
			            public void run(){
			              synchronized (GLGame.this) {
			    	    	if(admob_interstitial.isLoaded())admob_interstitial.show();
			    	    	else{
			    	    		adinter_pic=false;
			    	    		admob_interstitial.loadAd(adReq);
			    	    	}
			    	    	adinterrun=false;
			              }
			            }
			        });
			    }
			}).start();
		}
	}

	/**
	 * Readable from any thread without the lock because adinter_pic is volatile.
	 */
	public boolean picflgInter(){
		return adinter_pic;
	}

}
