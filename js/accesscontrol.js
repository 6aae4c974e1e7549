/*
 * Script of the access control pages of the web server (/set/accesscontrol, /set/coachtracking).
 * The QR reader of the page hands each decoded code to sendAjax(url + '?code=' + code); the
 * servlet answers with the scan result (admitted/refused, the person's data) as an HTML fragment,
 * which replaces the content of the page's <div id="scanresult">.
 */

function sendAjax(url) {
	$.ajax({
		url: url,
		type: 'GET',
		dataType: 'html',
		cache: false,
		success: function(data) {
			$('#scanresult').html(data);
		},
		error: function(xhr, status) {
			$('#scanresult').html('<div class="card2"><div class="container"><h1>ERROR: ' + status + '</h1></div></div>');
		}
	});
}
