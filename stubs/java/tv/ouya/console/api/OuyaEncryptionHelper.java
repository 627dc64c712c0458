// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

/**
 * Nothing here is encrypted: the store stand-in answers in plain objects.
 */
public class OuyaEncryptionHelper
{
}
