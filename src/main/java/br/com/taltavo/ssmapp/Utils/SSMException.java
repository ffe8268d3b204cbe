/*
 * A checked exception that carries only a message.
 */
package br.com.taltavo.ssmapp.Utils;

public class SSMException extends Exception{
    public SSMException(String message){
        super(message);
    }
}
