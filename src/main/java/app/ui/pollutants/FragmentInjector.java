package app.ui.pollutants;

/**
 * The generated component is cast to this type in HiltFragment.inject().
 */
public interface FragmentInjector {
   
   void injectFragment(PollutantDetailsFragment pollutantDetailsFragment);
}
