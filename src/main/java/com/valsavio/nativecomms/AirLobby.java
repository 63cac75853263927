/*
 * Builds query-style launch strings such as launchBanking=true and hands them to a subclass
 * through returnToAirLobby, while goToURL passes a link unchanged to launchExternalLink.
 * Subclasses supply both delivery methods; this class only composes the parameters.
 */
package com.valsavio.nativecomms;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class AirLobby
{

     public AirLobby()
     {
          
     }
     
     
     protected abstract void returnToAirLobby(String launchParameters);
     protected abstract void launchExternalLink(String url);

     public void launchBanking()
     {
          returnToAirLobby("launchBanking=true");
     }

     public void launchRegistration()
     {
          returnToAirLobby("launchRegistration=true");
     }
     
     public void returnFromGame()
     {
          returnToAirLobby("returnFromGame=true");
     }
     
     public void goToURL(String url)
     {
          launchExternalLink(url);
     }
     
     public void returnFromGameWithError(String message)
     {       
          String launchParameters = "returnFromGame=true";
          
          try
          {
               // The message is URL-encoded as UTF-8 so spaces or ampersands cannot split the
               // query; "Bad login" becomes returnFromGame=true&error=Bad+login. If encoding
               // throws, only returnFromGame=true is sent.
               launchParameters = launchParameters + "&error=" + URLEncoder.encode(message, "UTF-8");
          } 
          catch (UnsupportedEncodingException e)
          {
               
          }
          
          returnToAirLobby(launchParameters);  
     }

}
