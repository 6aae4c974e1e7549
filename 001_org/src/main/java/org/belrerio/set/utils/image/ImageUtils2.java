package org.belrerio.set.utils.image;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ImageUtils2 {
	
	/**
	 * check if the url is available or not
	 * @param urlstr
	 * @return
	 */
	public static boolean isUrlAvailableHead(final String urlstr) {
	    try {
	           // This is a static, JVM-wide setting: it turns off redirects for every
	           // HttpURLConnection made later, and a 3xx reply counts as unavailable.
	           HttpURLConnection.setFollowRedirects(false);
	           HttpURLConnection con = (HttpURLConnection) new URL(urlstr).openConnection();
	           con.setRequestProperty("Accept", "*/*");
	           con.setRequestMethod("HEAD");
	           // Only an exact 200 counts; other 2xx codes return false.
	           if(con.getResponseCode() == 200) return true;
	           else return false; 
	        } catch (Exception e) {
	           e.printStackTrace();
	           // On any failure a dialog is shown besides returning false, so callers in loops can
	           // open many dialogs.
	           new MessageDialog(Translator.translate("db.connection.onlinedb.error.connection") + "\n" + e.getMessage());
	           return false;
	        }
	}
	
	/**
	 * check if the url is available or not with the GET method
	 * 
	 * @param urlstr
	 * @return
	 */
	public static boolean isUrlAvailable(final String urlstr) {
		try {
			// The GET variant asks for the body but never reads or closes it; only the status code
			// decides the result.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con = (HttpURLConnection) new URL(urlstr).openConnection();
			con.setRequestProperty("Accept", "*/*");
			con.setRequestMethod("GET");
			if(con.getResponseCode() == 200) return true;
			else return false; 
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("db.connection.onlinedb.error.connection") + "\n" + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Upload the image to the picture upload url
	 * and show the response of the server.
	 */
	public static void uploadImage(Image img, String filename, String type){
		
		try{
		// convert the image to a buffered image of the same size
		BufferedImage buffimg = ImageUtils3.resizeImage(img,1,img.getWidth(null),img.getHeight(null));
		
		// creates a new url connection
		URL url = new URL(PressPhotoUrls.pictureUploadUrl);
		HttpConnection con = new HttpConnection(url);
		// The control value is the hash of user id and event number joined by an underscore,
		// URL-encoded below.
		String control = Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber());
		// utf-8 encoding
		control = URLEncoder.encode(control, "UTF-8");
		// Both press types are sent to the server as type_official.
		if("type_press".equals(type) || "type_press_id".equals(type)) type = "type_official";
		con.upload(control,buffimg,filename, type);
		
		// show the response from server
		new MessageDialog("Upload response: " + con.getResponse() + "\n");
		
		// Cleanup runs only when the upload succeeds; on an exception the connection is left open.
		con.disconnect();
		con = null;
		url = null;
		}catch(Exception e){
			new MessageDialog(Translator.translate("image.upload.error") + ":\n" + e.getMessage());
		}
	}
	
	/**
	 * Downloads (actually not saves) the image from the given URL
	 * @param urlstr the url
	 * @return image
	 */
	public static Image downloadImage(final String urlstr){
		try{
			URL url = new URL(urlstr);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("Accept", "*/*");
			try (InputStream in = conn.getInputStream()) {
				// ImageIO.read returns null when no reader knows the format, so callers must check
				// for null.
				return ImageIO.read(in);
			}
		}
	    catch(Exception e){
	    	e.printStackTrace();
	    	return null;
	    }		
	}
	
	/**
	 * Downloads the picture and saves it to the given path
	 * @param url
	 * @param savepath
	 * @param filename
	 */
	public static void saveImageFromUrl(final String url,final String savepath, final String filename){
		try{
			// save the images
			if(isHttpUrl(url) && isUrlAvailableHead(url)){
				// download the image
				Image img = ImageUtils2.downloadImage(url);
		
				// resize to maxwidth
				if(img != null){
					// The image is scaled to a width of 400 before it is saved as a JPEG.
					img = ImageUtils3.scaleToWidth(img, 400);
				
					// channge to buffered image
					BufferedImage bimg = ImageUtils3.toBufferedImage(img);
				
					// finally save the Image
					ImageUtils3.saveImage(bimg, "jpg", savepath,filename);
				}
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Is true if the url starts with http:// or https://
	 * @param url
	 * @return
	 */
	public static boolean isHttpUrl(String url){
		// A null url throws inside the try and ends up returning false.
		try{
			if(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")){
				return true;
			}
		}
		catch(Exception e){}
		return false;
	}
	
}
