/*
 * Registers a user from the photo step. It builds a registration model from the static UserData
 * and ContextUpdate values, posts it through the Retrofit RDSAPI, and sends the outcome to the
 * RegisterView. There are two ways in: SendRegisterWithoutPhoto calls Register directly with null,
 * while SendPicture runs the ProcessRegister AsyncTask. That task loads the captured bitmap in the
 * background, then encodes it and calls Register once it is back on the main thread. The
 * sendRegisterWithoutPhoto flag is set by whichever entry point runs and is read later inside the
 * response callback. It decides between going straight home and saving the photo before the
 * confirmation screen. Camera helpers are static and report their failures through the shared
 * Camera.errorMsg.
 */
package br.com.taltavo.ssmapp.UserRegistry.Photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import br.com.taltavo.ssmapp.NetworkRDS.Register.AuthUser;
import br.com.taltavo.ssmapp.NetworkRDS.Register.AuthsUserDto;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ListAuthUserDto;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ListSystemUserDto;
import br.com.taltavo.ssmapp.NetworkRDS.Register.ModelRegister;
import br.com.taltavo.ssmapp.NetworkRDS.Register.SystemUser;
import br.com.taltavo.ssmapp.NetworkRDS.Register.SystemsUserDto;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.Camera;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UserData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the photo registration screen. It owns no UI itself and drives everything through
 * RegisterView callbacks.
 */
class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterView registerView;
    private RDSAPI rdsapi;
    private SSMApplicaton app;
    /**
     * The response callback reads this flag when the server answers, not when the request is sent.
     * Each entry point must set it before Register runs.
     */
    private boolean sendRegisterWithoutPhoto = false;
    /**
     * The view is cast to Context, so the RegisterView implementation must also be a Context, or
     * the cast throws ClassCastException. It is used to resolve string resources for error
     * messages.
     */
    private Context baseContext;
    // Placeholder image sent when registering without a photo
    private final String fakePhoto = "/9j/4AAQSkZJRgABAQEAYABgAAD/4QBoRXhpZgAATU0AKgAAAAgABAEaAAUAAAABAAAAPgEbAAUAAAABAAAARgEoAAMAAAABAAIAAAExAAIAAAARAAAATgAAAAAAAABgAAAAAQAAAGAAAAABcGFpbnQubmV0IDQuMC4xMwAA/9sAQwACAQECAQECAgICAgICAgMFAwMDAwMGBAQDBQcGBwcHBgcHCAkLCQgICggHBwoNCgoLDAwMDAcJDg8NDA4LDAwM/9sAQwECAgIDAwMGAwMGDAgHCAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwM/8AAEQgAZABkAwEiAAIRAQMRAf/EAB8AAAEFAQEBAQEBAAAAAAAAAAABAgMEBQYHCAkKC//EALUQAAIBAwMCBAMFBQQEAAABfQECAwAEEQUSITFBBhNRYQcicRQygZGhCCNCscEVUtHwJDNicoIJChYXGBkaJSYnKCkqNDU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6g4SFhoeIiYqSk5SVlpeYmZqio6Slpqeoqaqys7S1tre4ubrCw8TFxsfIycrS09TV1tfY2drh4uPk5ebn6Onq8fLz9PX29/j5+v/EAB8BAAMBAQEBAQEBAQEAAAAAAAABAgMEBQYHCAkKC//EALURAAIBAgQEAwQHBQQEAAECdwABAgMRBAUhMQYSQVEHYXETIjKBCBRCkaGxwQkjM1LwFWJy0QoWJDThJfEXGBkaJicoKSo1Njc4OTpDREVGR0hJSlNUVVZXWFlaY2RlZmdoaWpzdHV2d3h5eoKDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uLj5OXm5+jp6vLz9PX29/j5+v/aAAwDAQACEQMRAD8A6zTvD8t+JZJYsSljgBMKD25HJ6D/ACc1B9ljikK+U0bxZAVF3MwxgEn15+ldzcQvDbTKtvGdrnaWbk9CT+Hb6CpNOsPPKzPGG2qUAxnfyBj6Y/kK/n+rVcVsz67D048yOf0y2knjaFUaOFQQVbaD3J4z3+tdNoWjxyXCOYVxMdoAIye365zjqeOlbWleHY5btptgmlk+8yqcEc5yfbPQetfI3/BSL/gop/wzLO3gfwnNbt4zukxJcGPzE0lGKgEqeC56hTx3P909GAwtbEzjGEdX/V2GIjaLimes/Hr9qX4d/s0OsPiTxHZ2l9sDQ6Zbp9ovJB0O2Nckc8ZbAz34r5v8ef8ABcvw3omo/ZtH8G6tJHbts8zUrhbMhjyPkVXPPocCvkT4M/B3VPin8VE1/VG1TxHdsz317eSK9xNK2CcHn1/9CGK5D4r/AAxnXXr66ura6UyXLyKxgIyMnGM4Jr7DA5bgo1fYVZczSu9ba9kv8wnQlGmqqWvQ+3vDX/Bevcp83wNHJC+NywauGdQD/daMZ9ckg817P8JP+Cvvwz+ILwQ6sdS8Mz3RPzX8f7kHt8ylgAORzjGAa/GbVtEtTNL9nZtnJUsQJARkHj2P+e9JpPjvUPDsckJ8u+s1GGjmh3bR7N1X09BxXuYjhnC1I3ppp+pw0cdG7jUR/SV4H8a2Him0gvtJvra9sbpQ0EtvKs0cnowYAjHTp712+lJNcbpY2SOPjlUypPQ9eeMdvWv56f2Pf2//ABh+yL4yi1PQbqS/8MtOGvtDuWJhlViNxTn5JMDhh36gjiv3o/ZE+P3hv9rH4Sad4o8K3cM9hfwiSVWULJaOOHjcdmUnnnqAehzXwOe5TicFJOWsJdV+TOyEqU1eHQ6LWId80f79t0nAABO47j/Dn0/mKbpNlunRZUZ1wxQE/fyO55xjj/69b2raPDpsckihJV4UbflxnPPsf/11HomnSQxxtJHIwUbTuXBXjB68dvXsfSvLjH312N6dZKJWsvDu6H5BcKoYjAR/X2Borr7a1tWt1ZvNTdnA56Zx+PeitlhSPrTPnF7Ka6vZFWNZsHHTGCSvp9Oh/wD163hvwj5l2YfM2sp4K8bfbPrwOfr71uabbfZ7OaQBfLMgYMzbQq5AH9P6VufDmyaZZGkiH2Uyb8cEYViDz17Z9/1OMaKqVIwcrIz9o6ceaMbnmf7T/wAadL/ZY+D2s+JdR2bdNt3aCJ2A86YgBUB/2mIGe3XtXxn/AME3v+CfUP7YHiSb4ofETTf+Eg1bxVefbPLuZSkESlhtYqBljjH3vlA4HrXG/wDBd/4+2Pxj8QeFPBeh6ixt7fVED2UZJW43BlEr/UnCKOcfN1PH6N/8E59Ej8G/CPSYo4/JijskVUH8JVR8q8ev+Fd2dVqmBwEPYSd6jabX8se3qz1ciw/t5znVjrFXs+72v6I9l8B/sheFvAek2ttp+j6PZxRuPltrVY1yMjP0HH/6qy/iZ+ypo+swSGS3s3U4LebAjqff37/lXo//AAkbC4Akj/cblUgHt/8ArwTTPEviJoNPYiNpOgwvzcdeT/8Arr87xmJtrBu/rqfR4X2qqJS2PyE/4KPf8E1vDy6jcajpem6bYzckta2/krKw5zgevTJ/lX5XfE/4fXHgvWbq3aNf3blfkY4OMc89j+uK/oq/ac8PXHxK02ZWhZvmKqFX2H+cGvyj/bi/Y61LTYr7VoYVW3tR5jk8FgDk4Hvkcc199wBxhVVT6njZadL/AJHn8SZHGUfrFCOvWx8GQXm790GWH5ecdvUH179a+xf+CL/7dN/+y9+0pb+H9QugfBnjaZbG+hlfEVtMf9VOM4C88E+h9hXyXrUSyXwZ7cpHGxXIGPMwe/v+XWsn7U1vc7l3Y8xW3jg9sfy/Wv2bG4SGMw8qNRfEvu8z89p1HTmpLof1waLawrpsMivujuowA0g74yCB6EZ5/WrFj4at9QJjZo0kVTnJBL8Hkj07dj1r4/8A2Df23/8AhdH7JPw7vJpvOvrixitb6eQ/M9zCDFISfd1Y885YY45r6E0L42LHa29rayL+9zGJSSfNU8ZHQ/3j6dB61+N1f3MnQqLWLserGKl76eh6fH4RW93M0TFkYqSoGG9/8/SipfDfiFf7IjM7Lubkbmxx+H40Vw+2k9dR+1gtDyPSNBtYFaOQSNtl28AjglSfc/XoOn1rfH/xFpnw4+DWt332iO3K2zwMsZClC5CKR6/fzx12/hXlnir9qjQfgr4Gs7q7mbVtQeK3WJbeTc1zgIWkXODj5SeeSK87/bD/AGhtJ+N/7NXizVtI1JobGKM+SEI82aZBHKqBPVyUUg8/eB4HGzw7r8tnpdLS/czp1nGaTWr1Px6+O/xJbVP20bW5vpvOgj8UQSYX5gYFkQJg9/lH6D2r90/hh8YPCvwz8AWLalqFvbySRxsyiddoBUHpzjjPHse1fz56rPdfEv41+F9O2RC61nVbeFWRfnBknCjJOOf0FfqJo37Afjb4e/CLxGbT4gapZ6vetFJpt5N4fW9cQ5G5W3JI33dyhVKDPUZOa9/jXDYeNHDRqVfZtK2zd1dK+iZ9Nw5UqOVa0eZNp721tsfp74F+M+i+N/Ddpf2N9b3di4+WQMPlIxnP0xXjHxc/4KLeE/BfjiTw/DdRz3VqxWX958q/L6dxmuH/AGKfgprnwt+DusJ4i1Sa+uriwa5V3shZec65G5YgcKSByAAMjoOp8O/Yu/Zet/EvxP8AEHizXH1c6rNM5M9mP3iqS2MFgShz1KgHkYx3/InGi5VZVJu0drfa1/I+ujRUXFQjq979P+Ce++Lv2/fh/aPtuNUsbK6x5gilYKdp5JAYjjnPHp718j/to/tOaH8X/h/rFtoMlreNIrIphIwAcdce2ela3xN/4JVeKfi34rvLfVPiB8SvFei311I8UOpWZeKwiyCm2SYnaVXgbcZ+lbXxL/4J+eAv2Qv2d9QXTVuLm9aJpZ7i+cTSg9xwAFwfTGP5e1hv7Kw86dWNVzqXWiVl97szlrfW6nNTUVGFnrfU/GHxZdzXmrXGcqrSMSuflY+v6dKpJbma08xmbz4wML6gdP0FdL8RNQtW8daokbFUVyY+DyQcfy/PArl7cyXs7RtImF4UHqOf8/nX9NUJXpp+SPyCskqjXmfoh/wTa+Nk2gfs0WWi2zBr6z126itwr8RDEb7z7fvH/Xjivuv4U/EOx1a6F5/aG3UFg80wFnf5V+8fTtk47DPNflZ+wR4ph07w94i024kME8NzbziN4vMzuV1Yj0I2r0HSvtD4HardQ+JImtZGdGfeGuojtClSPlXOf4uB1yTz1r88zjBweLk3prf8LkVMTKEbI+7LD4tahrkHnf2mtuqnYiKY1G0AY4Zgf0or510/4tatokb28zbWVzjdCVJHTPPXOCc0V4X1eN9EeLKdVu9z4O8L/H66jis/7W1KOSPR98cMUgO+EKjInUHuCR/v444rnJ/2pf8AhG/CN1pN5cXMlvd6lLfzQ5XG1liUAd+m7r2IGcVwPiG7+x3l4pjV2jDg4LMckA4zjqe/16dz5J8Rwtvfxy7nj8wseFI3Y5HB/qa++weT4dya5bXPWp4iV43d7DvD3iH/AIRT4y+G/Ekci7dP1uC8WIvnywsyvjPtgDP0r+mf4BeK18T+AdLuprtZ7e8tlaNFTtge2Djrz6V/LFr2pTahJExjVWg+UPGuPMOScn88V+4//BNX9pu88R/s+eHBdSTeTdWsMTS56EKFb1wQRivj/E/L2qFHFR+zdffr+h+gcH1oTlVoPRuzX5fqfeWpzWd5omvTDLFYDGCE+4MEHJ9ufbrXmX7MGtWWka/qUdqsKzxsQUUblwThTkD8Pw/Eeb/tweNPiV8JPgFqF98M1tPEkOvSAeWyj7RZEqOU/hkTILckEE9x08W/4Jw/Ev4geDdU1LxD8XNWsRb3FkLa3s0G0g7w2W5PJxj8/WvyehgPaYN4lyjppa/vX9D651uSt7Fp69enzZ+jnjH4hrZaJuk2ArEz5OBzyOOM+3+GTX5jf8FKf2g9ngzWbeO6VQ2Ywd2Cee4FfUfxp+M03iLwhJdafGRb7SIsZ+7049c1+Wf7fOpXctneeZOsis25kJwRgjGP0zXZwzl8cVmNOVXZM58zr/VcHKNPr1PhfWJmvvENxN8/meYWYjAB6YqBkW0uwQrLIWIbPQ+4+lQXpkN4zL8uGydo56/zqK7u5bidZGGdvy8nt1r+oqd7WSPx2TTd2fTv/BPrxxoHhz4i6rJ4gmuI7G9sgVaJEbDxvwTuxgAPnjJ+U198/CfxL8P9Ru5m/wCEm1DSLhnUwrIBmcYwXBRQCDnpuzxngV+UfwTmkm8T29tG0cfmExhidoBZccnP169a+u/BmkXtpbbkazZ0G7dGDG28dDux1yp5GDyQeK+YzrL4zq87k0zCpW5NLI+5LTw74NvkZpPiHPAyttwIQ+e+eW469Paivl3R9X1SG2ZWvl+VuPkK5GBjof15+tFeF/ZcnrznmaeR8kz6Zd+Ib1d+2K4kf59pJYnPpjJXjPfjNY3xX8Ax6do1svnb45Xcg7GJ3jCn/gRz09vy9d8MQ6jrlyVVfDytcMFCTxqxjIbC9uOp9PyxnY/aH8Dat4W+Dy6hqS6PusrpT/o0C52ONu7A6fNszj159K+i+uThVjB99rndh6V3dnxdqd+LbTY7CNlU7t0gb1HT6cd/wr7X/wCCRX7a2l/DzzPAHiqRYbW6nL2MkjbVO85aMnP97kfU18Yaz5EMrTzRpNJcEnIGPLI6/wAxn6CsDVtQVb2OS28yLZgq27Bz1z7da9DNsnpZng5YWrpfZ9mexgcxq4KvHEQ6aNeR/Rj4l+E+lzfDFG8G+GfEWtR3UISaK21u5jflsk7WcqoPPQDGa8I8P/s1Wnh/xUura/4T1aHyZg8Flf6nNciGQElSVZtrY7ZB7fh85/8ABMv/AILkzfAzwKvhb4gfarxLc7bK/A8x2Xsknf8AH0J713Xx3/4LDaP8RHubjRVkuLqRgyySfLGpOBjHU9OuP65/B6vCedYXEzw0INr+ZXs195+lRz3A16UarktOnVf16n0L+0N+0Np3hbwR5BEduypxH36ZB47nOPwr8xP2tfib/wAJrC7IwWIMxbnqQe4/ED6CqfxV/a7uPG1552qXwk8v5hFH82c9vy/zivGfFmt33xCt5Mr9lt1BKgZO7/65x+Yr7zhXhKeCmqtbc+ZzrO/rK5IbHGyXMYumk+6VPAzx7VVuJvNmLfxN8xz3NW5tIlhPzDy41HBYHmor2dPL2hQrMRnsB6/rX6hTm+h8XO9tTsvhVarceJLNVby2LxkNt6HJ/LnAzX3RowbRjaRyRxulwUclIWkUkocc4+bgY/DPavgXwbrEmmX6zQs6NGNwb1ZTkD81Ffengr4pWyfD6zkkkl1BoYQqrHKJFDMDu6tng55A9s187nVCvKcZLb9SJU4WVz0fTfBd8lmjQ6bcFJADgXAj2YAAGCM9AOfeirWnfHlU023VbWFGWMBitykW4+pB6n3HHHbGKK+Pl9eTtZfecn1ej/O/u/4JxHh7TNHsvs5tdJhjkaJJlKQKsj7hkMRycADIHJNVPizA3ijwHqGm3HlrFeCRCQhby+MAgYwcdccc/hVD9gb9rz4T+Gf2mPCV58Smtp/AcdhqY1SK9heSDzk0y8NqrhFI3NdC3VcqcMwJwte9aZ+3P+y54m+BvibUL7SfBOm69axeIJZPDuqWN+2tXN6II/7CWxe3QWiW5cN9oV2Qf63cpBWvpv7LrTkpp2afVdmd0MQoqx+Qni7QX0jxjqNjcSRxG2uJEzyFbaccD3xxXO31vllYSeZvPXPTmv1jsP2mv2Svip8SraZ/DPwB8L6v/wAIN4Z1GC91bw/qx0M6zcSWs3iW2uUtxI7zRIkq2x2bFLSgOSyMPL/2KfE37ER/aA/aBtPiZYzR/DXWfGulx/De4lguZb/RtJGpXbtPt2lmhWFbRJ45D5jQu+NzivsqN1BJkSldH51tDtuF/wCWa9SOwr9CvEf/AATT0jxx8K9D8XeG7ZobPVtNiu12y9SYwxz16lu3TNfXnwY/Zl/ZY/aE+AWk+BrPVJdU0y3+Kx+IU1tY2Wo29nd6S+r3Fq+kxOwVcLpLW8vyKrhg6iQkgD7S8JfCPwH4E8TfDfQptN8IwaPpEjR6/DoVrc2+jx24uXMCpHL8+Rb7FfAwSe5ya+C4wzpUeR4WtGM4tXV1s2lqvLf0ue7kuDc+ZVqbcWtHbqtT+f1f2L9Z0LVnhmsV5P7sMfnOMZ457f16V7B8L/2Korqx33VqwkiYNsPI4GRx37j61+5178HPgV4hvNcvrXQvCMd9fWWnpaLeQSjyplNybkkCKRFY7oBhFwyqrbgS2LXhr4E/BfQNO8NeZp3h+3sYZbbzI2s5/tkoNjIs5uXOAf8ASRuGMjGzbtAIPzuO4ir1YKMcRTT783nb+vkejhsCoSfNTlb012P5vf2qvgrdeDb9P9H2xqOQv3c9B9T17cfSvEL7TkFw4+ZlbG0Dru7j/wCvX9GP7TvgT4AeCk+EGpeIvDHgHULG31mz0/xX9v025vFXTnSIXl07AIySqwbCkTNudtrbAFPxv4X1H9k/48/sx+KdF1Dwz8NfDXxc8SDxEdOltdKu7Wz0kxz2CacwljV5Fb7P9qlRBmN2SRZdoKCvs+Hc2jVwilKcZNLVp6bHlZlhZRrWUWk+6Pypj04WVnBJcKfL27zx0BYjnNfXH7Nr2PiPwlb/AGCGweOK1RXa4K7WZiWYDLcMOgwDnB+tfZfjO2/YX0nxxb6h4e1T4Y/2fB4HufDtjb+L9D1b+z7m/s9XsTBqUscUbytJdafJdAunV4icIWArx79ok/saWv7H3i/w/wDBvxVHb/EP/hKLrxp4cd7G+WaTTZNSuLaPRPOlUr8mnm3uArgMJEYFyxIr2MVReJo+69UeVOKUrSR13h74C6heaXHLP4h0NS/KLJcspVegGMHA68Z4or410DxdHa6ZHHeah4iimjAGMlVIwOgA6dvfGaK+KlgMVf4/w/4I+WmtOT8T5p1ndpniNYI5JPLZBkE9d3Jz69TjNW/i+BZeLLiGMBVtm8tSBy2DjJ9+O2KKK/RI/FH5nFHY5zSkB1GMfw7sEeoxX0J/wTn+DHh/40fHJbXxFatfWtrH9oEJfasjB0HzY5I+YnGRRRXBn9SUMvrSg7NReqPXyiKliYKSurn7qfAb4F+GvBmkyTabYLbNb2geILjbHg4CgYwBwK9cuNGhtNQitfmlWO2JMjnLuQDjJ6dvTuaKK/kvESlKLlJ3dz9YXuzSjp/SLXhPwzYrcxKLePaT6dOv/wBb8hVrxlpENtafuwy7yABnKr8gOQDxn60UV5a+E66nxnw3/wAFQ/E95ofwrvhbS7G2SOXI3MSrRqOT0x5hOBgZAr86vgJpkeo6trN/MXkmht5pEBPCtInzH159zRRX65wbplFRrueBnv8AHj6Hjnxlfy/EGm2wVfLjs0xx1AC8VwsjNpKtdQSSJOrZVg3KkEkEe9FFftWW/wAGPofnOI+M968H/ETVIfDNl5k4uGeFX3Sjcw3AHGfQZ4ooorxa1OHtHotyT//Z";

    /**
     * The API is created before anything else so that rdsapi is ready before any send method can
     * be called. The button is enabled immediately so the user can choose a path.
     */
    RegisterPresenterImpl(RegisterView registerView , SSMApplicaton application){
        this.registerView = registerView;
        //Create API
        this.createRDSAPI();
        this.app = application ;
        this.registerView.setEnableButton(true);
        this.baseContext = (Context)this.registerView ;

    }

    private void createRDSAPI(){
        rdsapi  = RFAdapter.createRDSAPI() ;
    }

    /**
     * Builds two nested branches under the model and sends them asynchronously. The systems branch
     * is SystemUser, then ListSystemUserDto, then a list of SystemsUserDto. The auth branch is
     * AuthUser, then ListAuthUserDto, then a single AuthsUserDto that carries the image. Passing
     * null selects the no-photo image; a non-null value is expected to be the encoded picture.
     */
    private void Register(String ImgToSend){
        ModelRegister model = new ModelRegister() ;

        model.setLanguage(ContextUpdate.WSLanguage);
        model.setName(UserData.UserName);
        model.setLogin(UserData.UserLogin);
        model.setEmail(UserData.UserEmail);
        model.setEmailManager(UserData.UserEmailManager);
        model.setPhone(UserData.UserPhone);
        model.setBirthDate("01/01/1970");
        model.setImgRegister("");
        model.setCUSTOMERID(UserData.CustomerCode);
        model.setLanguageUser(ContextUpdate.WSLanguage);
        model.setIMEI(UserData.UserImei);
        model.setToken(ContextUpdate.WSTOKEN);

        SystemUser systemUser = new SystemUser() ;
        model.setSystemUser(systemUser);

        ListSystemUserDto listSystemUserDto = new ListSystemUserDto() ;
        systemUser.setListSystemUserDto(listSystemUserDto);

        List<SystemsUserDto> listSystemsUserDto = new ArrayList<SystemsUserDto>();

        // When UserSystems is null, an empty systems list is sent. Otherwise entry i pairs
        // UserSystems[i] with UserLogins[i], so UserLogins needs at least as many entries as
        // UserSystems. For example, three systems need three logins, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if (UserData.UserSystems != null){
            for (int i = 0; i < UserData.UserSystems.length; i++) {
                SystemsUserDto systemsUserDto = new SystemsUserDto() ;
                systemsUserDto.setNameSystem(UserData.UserSystems[i]);
                systemsUserDto.setLoginUser(UserData.UserLogins[i]);
                listSystemsUserDto.add(systemsUserDto);
            }
        }

        listSystemUserDto.setSystemsUserDto(listSystemsUserDto);

        AuthUser authUser = new AuthUser() ;
        model.setAuthUser(authUser);

        ListAuthUserDto listAuthUserDto = new ListAuthUserDto() ;
        authUser.setListAuthUserDto(listAuthUserDto);

        //Create One AuthUserDto
        AuthsUserDto authsUserDto = new AuthsUserDto() ;
        // Only one authentication entry is ever added, and its plugin name comes from the shared
        // constant.
        authsUserDto.setNameAuthPlugin(Constants.WS_RDS_AUTHENTICATION_TYPE);

        // Without a photo, the placeholder image is sent
        authsUserDto.setPluginValue(ImgToSend == null ? fakePhoto : ImgToSend);


        List<AuthsUserDto> listAuthsUserDto = new ArrayList<AuthsUserDto>() ;
        listAuthsUserDto.add(authsUserDto);
        listAuthUserDto.setAuthsUserDto(listAuthsUserDto);


        // Keeps the exact argument in UserData.BASE64_TEST. On the no-photo path this stores null,
        // not the substituted image.
        UserData.BASE64_TEST = ImgToSend ;
        // SendRegisterWithoutPhoto has already shown progress, and ProcessRegister shows it in
        // onPreExecute, so this call may repeat an indicator that is already visible.
        registerView.showProgress();

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body bytes are read once into a string. Json.ResponseRegister returns
                    // the error text and sets the static Json.returnJsonProcess, so that status
                    // can only be checked after the parse call.
                    if (response.isSuccessful()) {

                        String strResponse  = new String(response.body().bytes()) ;
                        String err = Json.ResponseRegister(strResponse) ;

                        if (Json.returnJsonProcess == Json.returnEnum.SUCCESS){
                            //Save the Sqlite
                            if (app.getOperDatabase().InsertData() ){
                                // On the no-photo path the picture save is skipped. On the photo
                                // path, Camera.SavePhoto must succeed before navigating to
                                // confirmation, and otherwise Camera.errorMsg explains why.
                                if (sendRegisterWithoutPhoto){
                                    registerView.navigateToHome();
                                }
                                // There is a picture
                                else if (Camera.SavePhoto(app)){
                                    registerView.navigateToConfirmation();
                                }
                                else{
                                    registerView.showError(baseContext.getString(R.string.save_picture_failed) + Camera.errorMsg , true);
                                }
                            }
                            else {
                                registerView.showError(baseContext.getString(R.string.local_db_failed) + app.getOperDatabase().erroMsg , true);
                            }
                        }
                        else {
                            // An UNEXPECTED_ERROR status replaces the parsed text with a localized
                            // message. Any other non-success status shows the text returned by the
                            // parser. In both cases the failure is also sent to analytics with the
                            // value 1 and the same error text.
                            if (Json.returnJsonProcess == Json.returnEnum.UNEXPECTED_ERROR)
                                err = baseContext.getString(R.string.unexpected_error) ;
                            registerView.showError(err , true);
                            registerView.sendFCA(FirebaseAnalyticsConstants.ACTION_REGISTER, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, err);
                        }
                    }
                    else{
                        // For a non-2xx response, the error body is shown if it reports a positive
                        // length. A length of 0, or -1 when unknown, falls back to "code -
                        // message", for example "500 - Internal Server Error".
                        long length = response.errorBody().contentLength() ;
                        String err = ((length > 0)
                                ? (new String(response.errorBody().bytes()))
                                : String.valueOf(response.code() + " - " + response.message()));

                        registerView.showError(err, true);
                    }

                    // Progress is hidden once any branch of the try completes. The IOException
                    // handler hides it on its own because this line is then skipped.
                    registerView.hideProgress();


                } catch (IOException erro) {
                    // Catches failures from reading the body or error body bytes and shows the
                    // exception message.
                    registerView.showError(erro.getMessage() , true);
                    registerView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when the request could not complete at all. A SocketTimeoutException
                // gets the slow-connection text, and any other throwable gets the generic
                // internet-failure text.
                registerView.hideProgress();

                if (t instanceof SocketTimeoutException)
                    registerView.showError(baseContext.getString(R.string.connection_slow_txt), false);
                else
                    registerView.showError(baseContext.getString(R.string.internet_failed_txt), false);
            }
        };

        // enqueue returns immediately. The spinner and navigation are handled entirely by the
        // callback above.
        rdsapi.Register(model).enqueue(callback);
    }

    @Override
    public boolean CreateImageFile(Context ctx, Intent takePictureIntent){
        // Delegates to Camera and returns its result. On failure, the reason can be read through
        // getErrorCreateImageFile.
        return Camera.CreateImageFile(ctx , takePictureIntent);
    }

    @Override
    public String getErrorCreateImageFile(){
        // Returns the shared Camera.errorMsg, which holds whatever the most recent Camera
        // operation recorded.
        return Camera.errorMsg ;
    }

    @Override
    public Bitmap SetImagePicture(Context context, Intent data, View photoView, boolean saveCopy) throws Exception {
        try {
            return Camera.SetImagePicture(context, data, photoView, saveCopy, true);
        } catch(Exception e){
            throw new Exception(e.getMessage()) ;
        }
    }

    @Override
    public void SendRegisterWithoutPhoto(){
        // The flag is set before Register so the response callback navigates home instead of
        // saving a photo.
        sendRegisterWithoutPhoto = true ;
        registerView.showProgress();
        Register(null);
    }

    @Override
    public void SendPicture(){
        // The flag is cleared so the callback takes the photo-saving path. The strings passed to
        // execute are never read by doInBackground; the task takes its input from Camera.
        sendRegisterWithoutPhoto = false;
        ProcessRegister add = new ProcessRegister((Context)registerView , true);
        add.execute(UserData.UserLogin , UserData.UserName , UserData.UserEmail , UserData.UserImei);
    }

    @Override
    public void DeleteImagePictureFile(){
        // Removes the picture file through Camera. The presenter keeps no file path of its own.
        Camera.DeleteImagePictureFile();
    }

    /**
     * Loads the captured bitmap off the main thread, then starts registration from onPostExecute.
     * The result carries success, and the fields carry the bitmap or error text between the two
     * phases.
     */
    private class ProcessRegister extends AsyncTask<String, Integer, Boolean> {
        private Context ProcessRegisterContext ;
        private Bitmap ProcessRegisterImgPicture ;
        private boolean ProcessRegisterStorePhoto ;
        /**
         * Set only when loading fails, and read in onPostExecute to explain the failure.
         */
        private String ErrorMsg ;

        ProcessRegister(Context ctx , boolean storePic){
            ProcessRegisterContext = ctx ;
            ProcessRegisterStorePhoto = storePic ;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try{
                //Traz bitmap setado
                ProcessRegisterImgPicture = Camera.SetImagePicture(ProcessRegisterContext , null , null , ProcessRegisterStorePhoto , true);
                return true ;
            }
            catch(Exception e){
                // Uses the outer presenter's baseContext for the prefix text instead of
                // ProcessRegisterContext, although both come from the same view.
                ErrorMsg = baseContext.getString(R.string.camera_failed) + e.getMessage();
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            registerView.showProgress();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success){
                try{
                    String ImgVal = Camera.imageToSend(ProcessRegisterImgPicture , ProcessRegisterContext);
                    Register(ImgVal);
                }
                catch(Exception e){
                    registerView.showError(e.getMessage() , true);
                    registerView.hideProgress();
                }
            }
            else{
                registerView.showError(ErrorMsg, true);
                registerView.hideProgress();
            }
        }
    }
}
