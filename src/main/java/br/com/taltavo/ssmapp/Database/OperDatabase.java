/*
 * Keeps the app's global session state in step with the AppDatabase table. Constructing it loads
 * the most recent row into the static UserData fields and VisualIdentity items, and sets
 * dadosUsuario to whether any row exists. InsertData does the reverse, saving the current static
 * values as a new row. The two Update methods overwrite parts of the last row, and DeleteDB
 * empties the table. Each write method returns false on failure and leaves the reason in erroMsg
 * instead of throwing.
 */
package br.com.taltavo.ssmapp.Database;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;

import java.util.List;

public class OperDatabase
{
    /**
     * True once a stored row has been loaded or inserted, and false after the table is cleared or
     * when no row exists.
     */
    public boolean dadosUsuario = false;
    /**
     * Holds the message of the last failed operation. It is not reset on success, so read it only
     * after a false return.
     */
    public String erroMsg;

    public OperDatabase()
    {

        // Loading happens as a side effect of construction, so creating an OperDatabase overwrites
        // UserData and VisualIdentity whenever a row is stored.
        long itens = QueryData();
        if (itens > 0)
            dadosUsuario = true;
        else
            dadosUsuario = false;
    }

    //SugarRecord
    public boolean InsertData()
    {
        try
        {
            // Arguments follow the AppDatabase constructor's parameter order, and the ten visual
            // identity values are taken from the items' current names.
            AppDatabase dados = new AppDatabase(
                    UserData.UserId,
                    UserData.UserLogin,
                    UserData.UserName,
                    UserData.UserEmail,
                    UserData.UserImei,
                    UserData.LoginAlternativo,
                    UserData.CustomerCode,
                    UserData.CompanyName,
                    UserData.OptionsMenu,
                    UserData.DomainUser,
                    VisualIdentity.VisualIdentityItems.LOGO_IMAGE_DATE.getName(),
                    VisualIdentity.VisualIdentityItems.BACKGROUND_IMAGE_DATE.getName(),
                    VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getName(),
                    VisualIdentity.VisualIdentityItems.PRIMARY_COLOR_DATE.getName(),
                    VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getName(),
                    VisualIdentity.VisualIdentityItems.SECONDARY_COLOR_DATE.getName(),
                    VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME.getName(),
                    VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME_DATE.getName(),
                    VisualIdentity.VisualIdentityItems.CUSTOMER_NAME.getName(),
                    VisualIdentity.VisualIdentityItems.CUSTOMER_NAME_DATE.getName());
            // Each call adds a new row rather than replacing one, and the readers below all use
            // the last row in listAll order.
            dados.save();
            dadosUsuario = true;
            return true;
        }
        catch (Exception exception)
        {
            // Any exception, including one from save, becomes a false return with its message
            // kept.
            erroMsg = exception.getMessage();
            return false;
        }
    }

    private long QueryData()
    {
        try
        {
            // Rows are read in listAll order and the last one is taken as the current user, so
            // with three stored rows index 2 is used.
            List<AppDatabase> UserDados = AppDatabase.listAll(AppDatabase.class);
            if  ((UserDados != null) && (UserDados.size() != 0))
            {
                UserData.UserLogged = UserDados.get(UserDados.size()-1).Login;
                UserData.UserName = UserDados.get(UserDados.size()-1).Usuario;
                // The stored Login fills both UserLogged and UserLogin.
                UserData.UserLogin = UserDados.get(UserDados.size()-1).Login;
                // Fields not stored in the table are reset to empty strings, and the language
                // comes from ContextUpdate rather than from the row.
                UserData.UserBirthDate = "";
                UserData.UserEmail = UserDados.get(UserDados.size()-1).Email;
                UserData.UserEmailManager = "";
                UserData.UserPhone = "";
                UserData.UserLanguage = ContextUpdate.WSLanguage;
                UserData.UserImei = UserDados.get(UserDados.size()-1).Imei;
                UserData.UserId = UserDados.get(UserDados.size()-1).userID;
                UserData.CustomerCode = UserDados.get(UserDados.size()-1).CustomerCode;
                UserData.CompanyName = UserDados.get(UserDados.size()-1).CompanyName;
                UserData.LoginAlternativo = UserDados.get(UserDados.size()-1).LoginAlternativo;
                UserData.OptionsMenu = UserDados.get(UserDados.size()-1).OptionsMenu;
                UserData.DomainUser = UserDados.get(UserDados.size()-1).DomainUser;

                VisualIdentity.VisualIdentityItems.LOGO_IMAGE_DATE.setName(UserDados.get(UserDados.size()-1).LogoImageDate);
                VisualIdentity.VisualIdentityItems.BACKGROUND_IMAGE_DATE.setName(UserDados.get(UserDados.size()-1).BackgroundImageDate);
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.setName(UserDados.get(UserDados.size()-1).PrimaryColor);
                VisualIdentity.VisualIdentityItems.PRIMARY_COLOR_DATE.setName(UserDados.get(UserDados.size()-1).PrimaryColorDate);
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.setName(UserDados.get(UserDados.size()-1).SecondaryColor);
                VisualIdentity.VisualIdentityItems.SECONDARY_COLOR_DATE.setName(UserDados.get(UserDados.size()-1).SecondaryColorDate);
                VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME.setName(UserDados.get(UserDados.size()-1).ApplicationClientName);
                VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME_DATE.setName(UserDados.get(UserDados.size()-1).ApplicationClientNameDate);
                VisualIdentity.VisualIdentityItems.CUSTOMER_NAME.setName(UserDados.get(UserDados.size()-1).CustomerName);
                VisualIdentity.VisualIdentityItems.CUSTOMER_NAME_DATE.setName(UserDados.get(UserDados.size()-1).CustomerNameDate);
                // Returns the count of all rows, not just the one loaded, and the constructor only
                // compares it against zero.
                return UserDados.size();
            }
            else
                return 0;


        }
        catch (Exception exception)
        {
            // Read failures are logged and reported as zero rows, which leaves dadosUsuario false.
            exception.printStackTrace();
            return 0;
        }
    }

    public boolean UpdateDBAlternativeLogin (String NewLogin)
    {
        try
        {
            List<AppDatabase> UserDados = AppDatabase.listAll(AppDatabase.class);
            if ((UserDados != null) && (UserDados.size() != 0))
            {
                // Only the last row is changed and saved, so earlier rows keep their old value.
                UserDados.get(UserDados.size()-1).LoginAlternativo = NewLogin;
                UserDados.get(UserDados.size()-1).save();
                return true;
            }
            else
            {
                // With no rows there is nothing to update, so the method fails with a message.
                erroMsg = "O registro não foi encontrado.";
                return false;
            }
        }
        catch (Exception erro)
        {
            erroMsg = erro.getMessage();
            return false;
        }
    }

    public boolean UpdateDBVisualIdentity ()
    {
        try
        {
            List<AppDatabase> UserDados = AppDatabase.listAll(AppDatabase.class);
            if ((UserDados != null) && (UserDados.size() != 0))
            {
                // Copies the current visual identity values back into the last row and leaves the
                // stored user fields as they are.
                UserDados.get(UserDados.size()-1).PrimaryColor = VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getName();
                UserDados.get(UserDados.size()-1).PrimaryColorDate = VisualIdentity.VisualIdentityItems.PRIMARY_COLOR_DATE.getName();
                UserDados.get(UserDados.size()-1).SecondaryColor = VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getName();
                UserDados.get(UserDados.size()-1).SecondaryColorDate = VisualIdentity.VisualIdentityItems.SECONDARY_COLOR_DATE.getName();
                UserDados.get(UserDados.size()-1).LogoImageDate = VisualIdentity.VisualIdentityItems.LOGO_IMAGE_DATE.getName();
                UserDados.get(UserDados.size()-1).BackgroundImageDate = VisualIdentity.VisualIdentityItems.BACKGROUND_IMAGE_DATE.getName();
                UserDados.get(UserDados.size()-1).ApplicationClientName = VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME.getName();
                UserDados.get(UserDados.size()-1).ApplicationClientNameDate = VisualIdentity.VisualIdentityItems.APPLICATION_CLIENT_NAME_DATE.getName();
                UserDados.get(UserDados.size()-1).CustomerName = VisualIdentity.VisualIdentityItems.CUSTOMER_NAME.getName();
                UserDados.get(UserDados.size()-1).CustomerNameDate = VisualIdentity.VisualIdentityItems.CUSTOMER_NAME_DATE.getName();
                UserDados.get(UserDados.size()-1).save();
                return true;
            }
            else
            {
                erroMsg = "O registro não foi encontrado.";
                return false;
            }
        }
        catch (Exception erro)
        {
            erroMsg = erro.getMessage();
            return false;
        }
    }

    //SugarRecord
    public boolean DeleteDB()
    {
        try
        {
            List<AppDatabase> UserDados = AppDatabase.listAll(AppDatabase.class);
            // Each row is looked up by id and deleted, then deleteAll clears anything left in the
            // table.
            for (int i = 0; i < UserDados.size(); i++)
            {
                AppDatabase dado = AppDatabase.findById(AppDatabase.class, UserDados.get(i).getId());
                dado.delete();
            }
            AppDatabase.deleteAll(AppDatabase.class);
            // The flag is cleared only after both steps succeed. A failure midway leaves it
            // unchanged and returns false.
            dadosUsuario = false;
            return true;
        }
        catch (Exception erro)
        {
            erroMsg = erro.getMessage();
            return false;
        }
    }
}
