/*
 * Sugar ORM entity holding one logged-in user's session data plus the visual identity values and
 * their dates. Each public field maps to a column, and OperDatabase reads, writes and deletes
 * these rows.
 */
package br.com.taltavo.ssmapp.Database;

import com.orm.SugarRecord;

public class AppDatabase extends SugarRecord
{

    public String userID;
    public String Login;
    public String Usuario;
    public String Email;
    public String Imei;
    public String LoginAlternativo;
    public String CustomerCode;
    public String CompanyName;
    /**
     * The only numeric column, copied to and from UserData.OptionsMenu.
     */
    public int OptionsMenu;
    public String DomainUser;
    public String LogoImageDate;
    public String BackgroundImageDate;
    public String PrimaryColor;
    public String PrimaryColorDate;
    public String SecondaryColor;
    public String SecondaryColorDate;
    public String ApplicationClientName;
    public String ApplicationClientNameDate;
    public String CustomerName;
    public String CustomerNameDate;


    /**
     * Sugar ORM needs a no-argument constructor to build instances when it loads rows from the
     * table.
     */
    public AppDatabase()
    {
    }

    /**
     * Package-private so that OperDatabase.InsertData can build rows. The argument order must
     * match that call exactly, because most parameters are Strings and a swap would still compile.
     */
    AppDatabase(String userID, String Login, String Usuario, String Email, String Imei, String LoginAlternativo, String CustomerCode,String CompanyName, int OptionsMenu, String DomainUser,
                String LogoImageDate, String BackgroundImageDate, String PrimaryColor, String PrimaryColorDate, String SecondaryColor, String SecondaryColorDate, String ApplicationClientName,
                String ApplicationClientNameDate, String CustomerName, String CustomerNameDate)
    {
        this.userID = userID;
        this.Login = Login;
        this.Usuario = Usuario;
        this.Email = Email;
        this.Imei = Imei;
        this.LoginAlternativo = LoginAlternativo;
        this.CustomerCode = CustomerCode;
        this.CompanyName = CompanyName;
        this.OptionsMenu = OptionsMenu;
        this.DomainUser = DomainUser;
        this.LogoImageDate = LogoImageDate;
        this.BackgroundImageDate = BackgroundImageDate;
        this.PrimaryColor = PrimaryColor;
        this.PrimaryColorDate = PrimaryColorDate;
        this.SecondaryColor = SecondaryColor;
        this.SecondaryColorDate = SecondaryColorDate;
        this.ApplicationClientName = ApplicationClientName;
        this.ApplicationClientNameDate = ApplicationClientNameDate;
        this.CustomerName = CustomerName;
        this.CustomerNameDate = CustomerNameDate;
    }
}
