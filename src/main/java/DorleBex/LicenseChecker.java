package DorleBex;

public class LicenseChecker
{
	/**
	* Returns true if a license is found and puts its info in licenseInfo.
	* Otherwise licenseInfo is set to "NOT LICENSED" and expiring tells whether an expired trial was found.
	*/
	public static boolean checkLicense(final String[] licenseInfo, final boolean[] eval, final boolean[] expiring, final int[] expires)
	  throws Exception
	{
		licenseInfo[0] = "";
		expires[0] = 0;
		eval[0] = false;
		expiring[0] = false;
		int[] lt = { 0 };
		String[] ll = { "" };
		try
		{
			ll[0] = LicenseStore.readLicense(0, null, lt, ll, false, false, expires);
		}
		catch (Exception e)
		{
			licenseInfo[0] = "NOT LICENSED";
			return false;
		}
		if (lt[0] == 0)
		{
			if (!SettingsUtil.isEmpty(ll[0]) & SettingsUtil.toUpper(ll[0]).startsWith("EXPIRING TRIAL"))
				expiring[0] = true;
			licenseInfo[0] = LicenseStore.formatInfo(ll[0]);
			return true;
		}
		else
		{
			expiring[0] = lt[0] == 9;
			licenseInfo[0] = "NOT LICENSED";
			return false;
		}
	}

}
