/*
 * Lets other code ask the browser to open a url.
 */
package acr.browser.lightning.controller;

public interface BrowserController {
    void showActivity(String url);
}
