/*
 * Reads bundled assets through the app's AssetManager; readAsset returns an open stream that the
 * caller closes, as Texture.load does.
 */
package ralvira.framework.impl;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import ralvira.framework.FileIO;

public class AndroidFileIO implements FileIO {
	AssetManager assets;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}
}
